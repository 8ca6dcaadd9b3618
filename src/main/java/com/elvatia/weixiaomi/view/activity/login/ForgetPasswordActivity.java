/*
 * Lets a user reset a forgotten password by phone. The code button asks the server for a
 * verification code and starts a countdown on that button; the confirm button sends the phone, the
 * new password and the code. clickListener, called from onCreate, checks the fields before it
 * calls getPhoneCode or setPassword. Each request starts from ConfigConstant.getCommonData, adds
 * its own fields and adds a sign last. After a successful reset the phone is saved and the stored
 * password is cleared; 500 ms later the screen closes with result code 2, carrying the phone and
 * an empty password.
 */
package com.elvatia.weixiaomi.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.util.TimeCountUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.pass)
    EditText mPass;
    @BindView(R.id.confirm)
    TextView mConfirm;

    /**
     * Countdown helper built around mGetCode in onCreate; it is started after each code request
     * that passes the phone checks.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Only the left title-bar button acts: it closes the screen without setting a result, so
        // LoginActivity's fields stay as they were.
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

        // 初始化时间控件
        mTimeCountUtil = new TimeCountUtil(this, mGetCode, 60000, 1000, 1);
        // Must run after ButterKnife.bind, because it subscribes to clicks on mGetCode and
        // mConfirm, which are null until binding.
        clickListener();
    }

    private void clickListener() {
        // throttleFirst lets the first click through and drops any further clicks in the next 2
        // seconds, so a double tap sends one code request.
        RxView.clicks(mGetCode).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    toastMessage(R.string.phone);
                    return;
                }
                // The empty test trims but this length test does not, so the raw text must be
                // exactly 11 characters, spaces included.
                if (mPhone.getText().toString().length() != 11) {
                    toastMessage(R.string.phoneCheck);
                    return;
                }
                // 获取验证码
                getPhoneCode();
                // 倒计时按钮
                mTimeCountUtil.start();
            }
        });

        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        RxView.clicks(mConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    toastMessage(R.string.phone);
                    return;
                }
                if (mPhone.getText().toString().length() != 11) {
                    toastMessage(R.string.phoneCheck);
                    return;
                }
                if (TextUtils.isEmpty(mPass.getText().toString().trim())) {
                    toastMessage(R.string.passCheck);
                    return;
                }
                // Length is measured after trimming: "abc1234" (7) is refused and "abc12345" (8)
                // passes. setPassword sends this same trimmed value.
                if (mPass.getText().toString().trim().length() < 8) {
                    toastMessage(R.string.passLength);
                    return;
                }
                if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
                    toastMessage(R.string.phoneCodeCheck);
                    return;
                }

                // 重置密码
                setPassword();
            }
        });
    }

    private void getPhoneCode() {
        // Adds "mobile" and a "type" of "2" to the shared fields. The sign is computed while the
        // map does not yet hold "sign", so it covers only the other entries.
        Map<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mPhone.getText().toString());
        map.put("type", "2");
        map.put("sign", EncryptionUtil.paramsSign(map));

        RxHttpUtils.createApi(LoginHttpApi.class).getCode(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String error) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Shows whatever "message" the reply holds; optString gives "" when the
                        // key is missing, and a reply that is not JSON shows nothing.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            toastMessage(jsonObject.optString("message"));
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void setPassword() {
        // The phone and code are sent as typed, and the password is trimmed. The sign is added
        // last, as in getPhoneCode.
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mPhone.getText().toString());
        map.put("password", mPass.getText().toString().trim());
        map.put("verifyCode", mCode.getText().toString());
        map.put("sign", EncryptionUtil.paramsSign(map));

        RxHttpUtils.createApi(LoginHttpApi.class).setPassword(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String error) {
                        LogUtils.d("忘记Error :" + error);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only code 200 counts as success. Any other code shows the server's
                            // message and keeps the screen open so the user can retry.
                            if (200 == jsonObject.optInt("code")) {
                                toastMessage("修改密码成功");
                                SharePrefUtil.saveString(ForgetPasswordActivity.this, "phone", mPhone.getText().toString());
                                // The stored password is set to "" so LoginActivity's prefill
                                // leaves the password field empty after a reset.
                                SharePrefUtil.saveString(ForgetPasswordActivity.this, "password", "");

                                // The 500 ms delay keeps the toast visible before finish. The
                                // phone is read from the field again when the runnable runs, and
                                // result code 2 is the value LoginActivity.onActivityResult
                                // checks.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", mPhone.getText().toString());
                                        intent.putExtra("password", "");
                                        setResult(2, intent);
                                        finish();
                                    }
                                }, 500);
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
