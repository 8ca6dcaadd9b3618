/*
 * Shows whether a group is internal or external and switches it on request. onCreate reads the
 * current type label and the group id from the intent and sets the two texts. Tapping change maps
 * the current label to the opposite numeric code and passes it to updateGroupType. That method
 * posts a signed request; on a 201 reply it returns the new code to the caller as an OK result
 * after half a second and closes the screen.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;

import java.util.TreeMap;

import org.json.JSONObject;

public class GroupTypeActivity extends BaseActivity {

    @BindView(R.id.newType)
    TextView mNewType;
    @BindView(R.id.change)
    TextView mChange;

    private String groupId = "";
    /**
     * Holds the label string from the "type" extra, not a numeric code. Only an exact match with
     * "外部群" counts as external; any other value, including null, is treated as internal.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_type);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        groupId = getIntent().getStringExtra("groupId");
        // equals is called on the literal, so a missing extra gives false instead of a
        // NullPointerException.
        if ("外部群".equals(type)) {

            mNewType.setText("当前为外部群");
            mChange.setText("切换为内部群");
        } else {
            mNewType.setText("当前为内部群");
            mChange.setText("切换为外部群");
        }

    }

    @OnClick({R.id.back, R.id.change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change:
                // Worked case: the label "外部群" sends "2", and any other label sends "1".
                if ("外部群".equals(type)) {
                    updateGroupType("2");
                } else {
                    updateGroupType("1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改群聊类型
     */
    private void updateGroupType(final String type) {
        // The parameter type shadows the field: it is the numeric code chosen in onViewClicked,
        // and it is what gets sent and returned, while the field keeps the original label.
        TreeMap<String, String> commData = ConfigConstant.getCommonDataWithToken();
        commData.put("type", type);
        commData.put("groupId", groupId);
        // The token is added before signing so the signature covers it.
        commData.put("token", SharePrefUtil.getString(GroupTypeActivity.this, "token", ""));//token值
        // The map is signed before "sign" is inserted, so the signature does not cover itself.
        String sign = EncryptionUtil.paramsSignWithToken(commData);//签名
        commData.put("sign", sign);
        RxHttpUtils
                .createApi(FriendHttpApi.class)
                .updateGroupType(commData)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Request failures show the generic server_error text; errorMsg is not
                        // displayed.
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("code");
                            // 201 is the only success code. Any other code, or a reply with no
                            // code (optInt then gives 0), shows the server's message and keeps the
                            // screen open.
                            if (201 == code) {
                                toastMessage(json.optString("message"));
                                // The result and finish wait 500 ms after the toast; the posted
                                // Runnable holds the activity until it runs.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        // The caller gets the numeric code under "groupType", for
                                        // example "2" after switching from external, not the label
                                        // that came in under "type".
                                        intent.putExtra("groupType", type);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }, 500);
                            } else {
                                toastMessage(json.optString("message"));
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON lands here and is reported like a
                            // failed request.
                            toastMessage(R.string.server_error);
                        }
                    }
                });
    }
}
