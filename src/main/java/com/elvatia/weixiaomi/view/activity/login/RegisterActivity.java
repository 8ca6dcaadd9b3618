/*
 * Registers a new account with a phone, a verification code and a password. onViewClicked, bound
 * by ButterKnife's @OnClick to the confirm and code buttons, checks the fields and then calls
 * toRegister, or getPhoneCode followed by the countdown. getPhoneCode builds its own signed
 * parameter map, while toRegister starts from ConfigConstant.getCommonData. On success the phone
 * and trimmed password are saved, and 500 ms later the screen returns result code 2 with both so
 * LoginActivity can fill its fields.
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
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.util.TimeCountUtil;
import com.elvatia.weixiaomi.util.TimeUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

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
    /**
     * Countdown helper built around mGetCode in onCreate; it is started after each code request
     * that passes the phone checks.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Only the left title-bar button acts: it closes the screen without setting a result.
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
    }

    /**
     * These clicks are not throttled, so each tap that passes the checks sends its own request.
     */
    @OnClick({R.id.confirm, R.id.getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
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
                if (TextUtils.isEmpty(mPass.getText().toString().trim())) {
                    toastMessage(R.string.passCheck);
                    return;
                }
                // Length is measured after trimming: "abc1234" (7) is refused and "abc12345" (8)
                // passes. toRegister sends the same trimmed value.
                if (mPass.getText().toString().trim().length() < 8) {
                    toastMessage(R.string.passLength);
                    return;
                }
                if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
                    toastMessage(R.string.phoneCodeCheck);
                    return;
                }

                toRegister();
                break;
            // The code button needs only the two phone checks; the password and code fields may
            // still be empty.
            case R.id.getCode:
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    toastMessage(R.string.phone);
                    return;
                }
                if (mPhone.getText().toString().length() != 11) {
                    toastMessage(R.string.phoneCheck);
                    return;
                }
                // 获取验证码
                getPhoneCode();
                // 倒计时按钮
                mTimeCountUtil.start();
                // The countdown starts as soon as the request is sent, whatever the reply turns
                // out to be.
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        // Built by hand instead of from getCommonData: a 20-character random nonce, a timestamp
        // and fixed values. Unlike the reset screen's code request, it has no "type" entry.
        Map<String, String> map = new TreeMap<>();
        map.put("deviceType", "2");
        map.put("nonce", CommonUtils.getStringRandom(20));
        map.put("timestamp", TimeUtil.getTimestamp());
        map.put("version", "1.0.0");
        map.put("mobile", mPhone.getText().toString());

        // Added last, so the sign is computed from the other entries only.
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
                        // Shows the reply's "message", or "" when the key is missing; a reply that
                        // is not JSON shows nothing.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            toastMessage(jsonObject.optString("message"));
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 注册
     */
    private void toRegister() {
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mPhone.getText().toString());
        // The password is trimmed, and the phone and code are sent as typed; the sign is added
        // after them.
        map.put("password", mPass.getText().toString().trim());
        map.put("verifyCode", mCode.getText().toString());
        map.put("sign", EncryptionUtil.paramsSign(map));

        RxHttpUtils.createApi(LoginHttpApi.class).register(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String error) {
                        LogUtils.d("注册Error :" + error);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only code 200 counts as success. Any other code shows the server's
                            // message and keeps the screen open.
                            if (200 == jsonObject.optInt("code")) {
                                toastMessage("注册成功");
                                SharePrefUtil.saveString(RegisterActivity.this, "phone", mPhone.getText().toString());
                                // The same trimmed password is stored here and sent back in the
                                // result, so LoginActivity's field and its later prefill match.
                                SharePrefUtil.saveString(RegisterActivity.this, "password", mPass.getText().toString().trim());

                                // The 500 ms delay keeps the toast visible before finish. The
                                // fields are read again when the runnable runs, and result code 2
                                // is what LoginActivity checks.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", mPhone.getText().toString());
                                        intent.putExtra("password", mPass.getText().toString().trim());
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
