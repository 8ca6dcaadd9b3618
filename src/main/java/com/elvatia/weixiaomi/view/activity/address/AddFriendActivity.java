/*
 * Shows the add-friend screen: after the layout is set and views bound, the title bar's left
 * button closes the screen and the user's stored account is shown under a label. Clicks on the
 * search, QR-card and scan views all land in one handler that switches on the view id, opening the
 * friend search or the QR scanner.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public class AddFriendActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.accountNumber)
    TextView mAccountNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // installed.
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // An absent account preference yields an empty string, so the label still shows with
        // nothing after it.
        String account = SharePrefUtil.getString(AddFriendActivity.this, "account", "");
        mAccountNumber.setText("我的账号：" + account);
    }

    @OnClick({R.id.search, R.id.myQrCard, R.id.scanQR})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                gotoActivity(SearchFriendActivity.class);
                break;
            case R.id.myQrCard:
                break;
            case R.id.scanQR:
                Intent mIntent = new Intent(AddFriendActivity.this, ScanQrCodeActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
