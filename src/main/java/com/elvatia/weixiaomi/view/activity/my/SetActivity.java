/*
 * Settings screen that binds five setting rows and sends all their clicks through one handler.
 * Four rows each open another screen. The log-out row first asks for confirmation, then erases the
 * stored session values, logs out of the IM service and opens the login screen.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.view.activity.login.LoginActivity;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

public class SetActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.phoneNumber)
    SettingItemView mPhoneNumber;
    @BindView(R.id.pass)
    SettingItemView mPass;
    @BindView(R.id.blacklist)
    SettingItemView mBlacklist;
    @BindView(R.id.verified)
    SettingItemView mVerified;
    @BindView(R.id.exit_login)
    TextView exitLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set; the title bar listener below needs mTitleBar to be bound already.
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Only the left title button does anything; it closes this screen and returns to
                // the previous one.
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @OnClick({R.id.phoneNumber, R.id.pass, R.id.blacklist, R.id.verified, R.id.exit_login})
    public void onViewClicked(View view) {
        // Each case id matches one in the @OnClick list above, so a new row needs an entry in both
        // places; an id with no case is ignored.
        switch (view.getId()) {
            case R.id.phoneNumber:  //手机号
                gotoActivity(ModifyPhoneActivity.class);
                break;
            case R.id.pass:  //修改密码
                gotoActivity(ModifyPasswordActivity.class);
                break;
            case R.id.blacklist:  //黑名单
                gotoActivity(BlackListActivity.class);
                break;
            case R.id.verified:   //实名认证
                gotoActivity(RealNameActivity.class);
                break;
            case R.id.exit_login:   //退出登录
                // Nothing is cleared until the user presses OK; the cancel button is given no
                // listener of its own.
                MessageDialog.build(this)
                    .setTitle("提示")
                    .setMessage("确定要退出吗？")
                    .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Each of the eight stored session keys, tokens and password included,
                            // is overwritten with an empty string. This happens before the IM
                            // logout and before the login screen is opened.
                            SharePrefUtil.saveString(SetActivity.this, "userId", "");
                            SharePrefUtil.saveString(SetActivity.this, "account", "");
                            SharePrefUtil.saveString(SetActivity.this, "avatar", "");
                            SharePrefUtil.saveString(SetActivity.this, "phone", "");
                            SharePrefUtil.saveString(SetActivity.this, "password", "");
                            SharePrefUtil.saveString(SetActivity.this, "token", "");
                            SharePrefUtil.saveString(SetActivity.this, "rongToken", "");
                            SharePrefUtil.saveString(SetActivity.this, "signKey", "");
                            // Closes the IM session through its shared instance once the local
                            // values are cleared.
                            IMManager.getInstance().logout();
                            gotoActivity(LoginActivity.class, true);
                            return false;
                        }
                    })
                    .setCancelButton(R.string.cancel, null)
                    .show();
                break;
        }
    }
}
