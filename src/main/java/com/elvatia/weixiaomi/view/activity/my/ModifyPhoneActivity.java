/*
 * Screen for changing the account's phone number with a verification code. onCreate shows the
 * stored number through CommonUtils.modifyPhone and builds a TimeCountUtil on the get-code button.
 * A tap on get-code checks the number, then requests a code and starts that countdown. A tap on
 * confirm checks the number and the code, then sends both in a token-signed request. After a 200
 * reply the new number replaces the stored "phone" value and the screen closes a second later.
 */
package com.elvatia.weixiaomi.view.activity.my;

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
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity{

    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.oldTel)
    TextView mOldTel;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;

    /**
     * Built in onCreate with mGetCode, 60000 and 1000; start() is called once per get-code
     * request.
     */
    private TimeCountUtil mTimeCountUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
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

        // The number saved after a successful change is the one shown here the next time the
        // screen opens.
        String phone = SharePrefUtil.getString(ModifyPhoneActivity.this, "phone", "");
        mOldTel.setText(CommonUtils.modifyPhone(phone));
        mTimeCountUtil = new TimeCountUtil(ModifyPhoneActivity.this, mGetCode, 60000, 1000, 2);
    }

    @OnClick({R.id.getCode,R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())){
                    toastMessage(R.string.phone);
                    return;
                }
                // Exactly 11 characters of the raw text are required; this check does not trim,
                // and the untrimmed text is what gets sent.
                if (mPhone.getText().toString().length()!=11){
                    toastMessage(R.string.phoneCheck);
                    return;
                }
                getPhoneCode();
                // The countdown starts as soon as the request is made, not when its reply arrives.
                mTimeCountUtil.start();
                break;
            case R.id.confirm:
                // Confirm repeats the phone checks because the number may have been edited after
                // the code was requested.
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())){
                    toastMessage(R.string.phone);
                    return;
                }
                if (mPhone.getText().toString().length()!=11){
                    toastMessage(R.string.phoneCheck);
                    return;
                }
                if (TextUtils.isEmpty(mCode.getText().toString().trim())){
                    toastMessage(R.string.phoneCodeCheck);
                    return;
                }
                updateMobile();
                break;
        }
    }

    private void getPhoneCode() {
        // Unlike updateMobile, this request uses the common data without a token and signs with
        // paramsSign; the sign is computed before it is put, so it covers every other entry.
        Map<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mPhone.getText().toString());
        map.put("type","5");
        String sign = EncryptionUtil.paramsSign(map);
        map.put("sign", sign);

        RxHttpUtils.createApi(LoginHttpApi.class)
                .getCode(map)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any reply that parses shows its message, success or not; a reply
                            // that fails to parse is ignored without a toast.
                            toastMessage(jsonObject.optString("message"));
                        } catch (Exception e) {

                        }
                    }
                });
    }
    private void updateMobile() {
        // Sends the untrimmed phone and code texts, signed with the token-aware signer over every
        // entry added before "sign".
        TreeMap<String, String> treeMap = ConfigConstant.getCommonDataWithToken();
        treeMap.put("mobile",mPhone.getText().toString());
        treeMap.put("verifyCode", mCode.getText().toString());

        String sign = EncryptionUtil.paramsSignWithToken(treeMap);
        treeMap.put("sign", sign);

        RxHttpUtils.createApi(LoginHttpApi.class)
                .updateMobile(treeMap)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.d("修改手机号Error :" + errorMsg);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 for a missing or non-numeric code, so only a numeric
                            // 200 counts as success.
                            if (200 == jsonObject.optInt("code")) {
                                toastMessage("修改成功");
                                // The field is read again when the reply arrives, so an edit made
                                // while the request was pending is the value that gets stored.
                                SharePrefUtil.saveString(ModifyPhoneActivity.this, "phone", mPhone.getText().toString());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // Replies that fail to parse only print a stack trace, with no toast.
                            e.printStackTrace();
                        }
                    }

                });
    }
}
