/*
 * Final step of a password change. It reads the old password from the starting intent, takes the
 * new one from a code-entry view, and submits both once entry completes. A new value equal to the
 * old one is refused and the input cleared. Otherwise the request is signed and sent; on a code of
 * 200 the new password is stored and the screen closes one second later.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jyn.vcview.VerificationCodeView;

import java.util.TreeMap;

import org.json.JSONObject;

public class SetNewPwdActivity extends BaseActivity implements VerificationCodeView.OnCodeFinishListener {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.verificationcodeview2)
    VerificationCodeView verificationcodeview;

    /**
     * Set in onCreate from the "oldpwd" intent extra; it is used both to refuse an unchanged
     * password and as the request's "password" field.
     */
    private String oldPwdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_new);
        ButterKnife.bind(this);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        Bundle bundle = this.getIntent().getExtras();
        oldPwdStr = bundle.getString("oldpwd");
        verificationcodeview.setOnCodeFinishListener(this);
    }

    @Override
    public void onComplete(View view, String content) {
        // Only the bound code view counts. Equal strings, for example old "123456" and entry
        // "123456", are refused and the entry emptied so the user can retry.
        if (view == verificationcodeview) {
            if (oldPwdStr.equals(content)) {
                toastMessage("新密码不能和旧密码相同");
                verificationcodeview.setEmpty();
            } else {
                updatePwd(content);
            }
        }
    }

    @Override
    public void onTextChange(View view, String content) {

    }

    private void updatePwd(String pwd) {
        // Starts from the shared token-bearing parameters; a TreeMap keeps its keys sorted, so any
        // iteration over it runs in key order.
        TreeMap<String, String> treeMap = ConfigConstant.getCommonDataWithToken();
        treeMap.put("password", oldPwdStr);
        treeMap.put("passwordTwo", pwd);
        // The signature is computed before "sign" is added, so it covers every other parameter but
        // not itself; fields added after this line would be left unsigned.
        String sign = EncryptionUtil.paramsSignWithToken(treeMap);
        treeMap.put("sign", sign);
        RxHttpUtils.createApi(LoginHttpApi.class)
                .updataPassword(treeMap)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.d("修改密码Error :" + errorMsg);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a "code" of 200 in the body counts as success; any other code
                            // shows the server's "message". optInt yields 0 when "code" is
                            // missing, which lands in the failure branch.
                            if (200 == jsonObject.optInt("code")) {
                                toastMessage("修改成功");
                                // The stored password is replaced only here, so it stays unchanged
                                // after a refusal or a network error.
                                SharePrefUtil.saveString(SetNewPwdActivity.this, "password", pwd);
                                // The screen closes 1000 ms after the toast is requested rather
                                // than at once.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
