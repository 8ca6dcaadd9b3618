/*
 * Signs a user in with phone and password, and fills both fields from SharePrefUtil when a phone
 * was saved earlier. clickListener opens RegisterActivity or ForgetPasswordActivity for a result,
 * or checks the fields and calls loginSystem. A successful login stores the token and related
 * values, starts the IM connection and calls getUserInfo. getUserInfo reads the stored token back,
 * saves the user's id, account and avatar, and moves to MainActivity. When either child screen
 * returns result code 2, its phone and password refill the fields.
 */
package com.elvatia.weixiaomi.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.http.utils.ToastUtils;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.UserInfoResp;
import com.elvatia.weixiaomi.bean.login.LoginBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.pass)
    EditText mPass;
    @BindView(R.id.forgetPass)
    TextView mForgetPass;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.register)
    TextView mRegister;

    /**
     * Request code used when opening both RegisterActivity and ForgetPasswordActivity.
     */
    private final int REGISTERCODE = 101;
    private final int FORGETCODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        String phone = SharePrefUtil.getString(this, "phone", "");
        // The password is restored only when a phone is stored; with no saved phone, both fields
        // keep the layout's text.
        if (CommonUtils.isNotEmpty(phone)) {
            String password = SharePrefUtil.getString(this, "password", "");
            mPhone.setText(phone);
            mPass.setText(password);
        }

        clickListener();
    }

    /**
     * 设置点击事件
     */
    private void clickListener() {
        // Each button is throttled to one accepted click per 2 seconds, so a double tap opens one
        // screen or sends one login.
        RxView.clicks(mRegister).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, REGISTERCODE);
            }
        });

        RxView.clicks(mForgetPass).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // This screen is also opened with REGISTERCODE, so the single check in
                // onActivityResult handles its result too.
                startActivityForResult(intent, REGISTERCODE);
            }
        });

        RxView.clicks(mLogin).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Login only checks that the fields are not empty; it has no length rules, unlike
                // register and reset.
                if (CommonUtils.isEmpty(mPhone.getText().toString().trim())) {
                    toastMessage(R.string.phone);
                    return;
                }
                if (CommonUtils.isEmpty(mPass.getText().toString().trim())) {
                    toastMessage(R.string.pass);
                    return;
                }

                loginSystem();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both child screens set result code 2 on success, with "phone" and "password" extras. Any
        // other result, such as leaving with the back button, leaves the fields unchanged.
        if (requestCode == REGISTERCODE && resultCode == 2) {
            String phone = data.getStringExtra("phone");
            String password = data.getStringExtra("password");
            mPhone.setText(phone);
            mPass.setText(password);
        }
    }

    /**
     * 登陆到系统中
     */
    private void loginSystem() {
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mPhone.getText().toString());
        // The password is sent as typed, without trimming, and the sign is added after the other
        // fields.
        map.put("password", mPass.getText().toString());
        map.put("sign", EncryptionUtil.paramsSign(map));

        RxHttpUtils.createApi(LoginHttpApi.class).login(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<LoginBean>() {
                    @Override
                    protected void onError(String error) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(LoginBean data) {
                        // On a code other than 200 nothing is stored and the server message is
                        // shown; "" + turns a null message into the text "null".
                        if (data.getCode() == 200) {
                            SharePrefUtil.saveString(LoginActivity.this, "phone", mPhone.getText().toString().trim());
                            SharePrefUtil.saveString(LoginActivity.this, "password", mPass.getText().toString());
                            // The token must be saved before getUserInfo runs, because getUserInfo
                            // reads it from preferences and does not take it as an argument.
                            SharePrefUtil.saveString(LoginActivity.this, "token", data.getData().getToken());
                            SharePrefUtil.saveString(LoginActivity.this, "rongToken", data.getData().getRongToken());
                            SharePrefUtil.saveString(LoginActivity.this, "signKey", data.getData().getSignKey());
                            // 连接融云服务器
                            IMManager.getInstance().cacheConnectIM();
                            // 获取用户信息
                            getUserInfo();
                        } else {
                            ToastUtils.showToast("" + data.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取当前用户信息
     */
    private void getUserInfo() {
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        // The map holds the token, and it is signed with paramsSignWithToken instead of
        // paramsSign.
        map.put("token", SharePrefUtil.getString(LoginActivity.this, "token", ""));
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(LoginHttpApi.class).getUserInfo(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<UserInfoResp>() {
                    @Override
                    protected void onError(String error) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(UserInfoResp data) {
                        if (data.getCode() == 200) {
                            SharePrefUtil.saveString(LoginActivity.this, "userId", data.getData().getId());
                            SharePrefUtil.saveString(LoginActivity.this, "account", data.getData().getAccount());
                            SharePrefUtil.saveString(LoginActivity.this, "avatar", data.getData().getAvatar());
                            // This is the second cacheConnectIM call on the login path; it runs
                            // after the user's id, account and avatar are stored.
                            IMManager.getInstance().cacheConnectIM();
                            gotoActivity(MainActivity.class, true);
                        } else {
                            ToastUtils.showToast("" + data.getMessage());
                        }
                    }
                });
    }
}
