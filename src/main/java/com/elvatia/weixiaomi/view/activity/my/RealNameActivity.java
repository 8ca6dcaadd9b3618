/*
 * Lets the user enter a real name and an ID card number and send them to the server for real-name
 * verification. On creation, getRealCardRecord asks for an existing record. If one with a name
 * comes back, it keeps the record's id, shows the stored values through CommonUtils.nameStar and
 * idStar as hints, and switches type to 2 and the button text to "修改". The confirm click checks
 * that neither field is blank, then calls addRealCardRecord or updateRealCardRecord according to
 * type; both treat response code 201 as success and close the screen a second later.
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
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.person.RealNameResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * description：实名认证
 */
public class RealNameActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.idCard)
    EditText mIdCard;
    @BindView(R.id.confirm)
    TextView mConfirm;
    // 操作类型（1：添加 2：修改）
    private int type = 1;
    /**
     * Server id of the existing record, filled by getRealCardRecord and sent as "id" by
     * updateRealCardRecord; it stays empty while type is 1.
     */
    private String realId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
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
        // Runs once; until its reply arrives type stays 1, so a confirm tap made before then takes
        // the add path.
        getRealCardRecord();
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // Input is trimmed before the check, so a field of only spaces counts as empty; the same
        // trimmed text is what gets sent.
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            toastMessage("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(mIdCard.getText().toString().trim())) {
            toastMessage("请输入身份证号码");
            return;
        }
        // type is 1 unless getRealCardRecord found a record.
        if (1 == type) {
            addRealCardRecord();
        } else {
            updateRealCardRecord();
        }
    }

    /**
     * 添加实名认证
     */
    private void addRealCardRecord() {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("realName", mName.getText().toString().trim());
        params.put("realCard", mIdCard.getText().toString().trim());
        // sign is computed after realName and realCard are in the map, so it covers them; it must
        // stay the last key put.
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(PersonHttpApi.class).addRealCardRecord(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.d("实名认证Error :" + errorMsg);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Success here is code 201, unlike the 200 checked by
                            // getRealCardRecord; any other code shows the server's message and
                            // leaves the screen open.
                            if (201 == object.optInt("code")) {
                                toastMessage(object.optString("message"));
                                // The one-second delay gives the toast time to be seen before
                                // finish; with no Looper argument, this Handler uses the current
                                // thread's looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取实名认证记录
     */
    private void getRealCardRecord() {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(PersonHttpApi.class).getRealCardRecord(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<RealNameResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.d("实名认证Error :" + errorMsg);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(RealNameResp resp) {
                        try {
                            if (200 == resp.getCode()) {
                                // Both the data object and its realName must be non-empty;
                                // otherwise the screen stays in add mode with no hints.
                                if (CommonUtils.isNotEmpty(resp.getData()) && CommonUtils.isNotEmpty(resp.getData().getRealName())) {
                                    // The stored values go into hints, not text, so the fields
                                    // start empty and must be typed again before confirming.
                                    mName.setHint(CommonUtils.nameStar(resp.getData().getRealName()));
                                    mIdCard.setHint(CommonUtils.idStar(resp.getData().getRealCard()));
                                    realId = resp.getData().getId();
                                    type = 2;
                                    mConfirm.setText("修改");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改实名认证
     */
    private void updateRealCardRecord() {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        // Sent only in update mode, where realId holds the id returned by getRealCardRecord.
        params.put("id", realId);
        params.put("realName", mName.getText().toString().trim());
        params.put("realCard", mIdCard.getText().toString().trim());
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(PersonHttpApi.class).updateRealCardRecord(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.d("实名认证Error :" + errorMsg);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Same 201 success rule and delayed finish as addRealCardRecord.
                            if (201 == object.optInt("code")) {
                                toastMessage(object.optString("message"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
