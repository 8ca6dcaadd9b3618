/*
 * Screen where a signed-in user changes the password. onCreate binds the views and makes the title
 * bar's left button close the screen. A tap on confirm runs local checks on the three fields, and
 * only if they all pass does updatePwd send the old and new password in a signed request. A 200
 * code stores the new password in shared preferences and closes the screen a second later; any
 * other code shows the server's message.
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
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.TreeMap;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.etoldpwd)
    EditText etoldpwd;
    @BindView(R.id.etnewpwd)
    EditText etnewpwd;
    @BindView(R.id.etnewpwdTwo)
    EditText etnewpwdTwo;
    @BindView(R.id.confirm)
    TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // ButterKnife.bind has to follow setContentView, since it looks up the @BindView ids in
        // the content just set.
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
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure, so only one toast shows; values are
        // trimmed, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(etoldpwd.getText().toString().trim())){
            toastMessage(R.string.passCheck);
            return;
        }
        if (TextUtils.isEmpty(etnewpwd.getText().toString().trim())){
            toastMessage(R.string.passNew);
            return;
        }
        if (TextUtils.isEmpty(etnewpwdTwo.getText().toString().trim())){
            toastMessage(R.string.newPwdAgain);
            return;
        }
        // Both texts are trimmed before comparing, so "abc12345 " and " abc12345" match.
        if (!etnewpwdTwo.getText().toString().trim().equals(etnewpwd.getText().toString().trim())){
            toastMessage(R.string.passNotSame);
            return;
        }
        // Needs at least 8 characters, counted without leading or trailing spaces, as it is sent.
        if (etnewpwd.getText().toString().trim().length()<8){
            toastMessage(R.string.passLength);
            return;
        }
        updatePwd(etoldpwd.getText().toString().trim(),etnewpwd.getText().toString().trim());
    }

    private void updatePwd(String oldPwd,String newPwd) {
        // Starts from the shared token-bearing parameters in a TreeMap, which keeps keys sorted.
        // The sign is computed over the entries present at that point and put last, so new
        // parameters must be added before it.
        TreeMap<String, String> treeMap = ConfigConstant.getCommonDataWithToken();
        treeMap.put("password", oldPwd);
        treeMap.put("passwordTwo", newPwd);

        String sign = EncryptionUtil.paramsSignWithToken(treeMap);
        treeMap.put("sign", sign);

        RxHttpUtils.createApi(LoginHttpApi.class)
                .updataPassword(treeMap)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.d("修改密码Error :" + errorMsg);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 for a missing or non-numeric code, so such replies
                            // take the else branch.
                            if (200 == jsonObject.optInt("code")) {
                                toastMessage("修改成功");
                                SharePrefUtil.saveString(ModifyPasswordActivity.this, "password", newPwd);
                                // finish runs 1000 ms later, leaving the success toast visible
                                // before the screen closes.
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
                            // A reply that is not valid JSON only prints a stack trace; the user
                            // sees no toast.
                            e.printStackTrace();
                        }
                    }

                });
    }
}
