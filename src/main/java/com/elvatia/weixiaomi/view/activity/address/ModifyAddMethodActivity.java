/*
 * Switches how members join a group between value 1 and value 2. onCreate reads groupId and the
 * current howJoin from the intent and highlights the matching button. Tapping the other button
 * calls updateGroupHowJoin, which sends a signed request. On code 201 it shows a toast and posts
 * REFRESH_GROUP_JOIN with the new value. After 500 ms it returns that value to the caller as the
 * "type" extra with RESULT_OK.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 作用描述 ：修改添加方式
 */
public class ModifyAddMethodActivity extends BaseActivity {

    @BindView(R.id.applicationsFor)
    TextView mApplicationsFor;
    @BindView(R.id.joinDirectly)
    TextView mJoinDirectly;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    /**
     * Valid values are 1 and 2. onCreate turns anything else into 1. Value 1 highlights
     * joinDirectly and 2 highlights applicationsFor, the button that sends it.
     */
    private int howJoin = 0;
    /**
     * Id of the group being changed, from the "groupId" extra, sent unchanged with each request.
     */
    private String groupId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_add_method);
        ButterKnife.bind(this);

        // Only the left title-bar button does anything: it closes the screen without setting a
        // result.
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

        groupId = getIntent().getStringExtra("groupId");
        // A missing extra reads as 0 and falls into the last branch.
        howJoin = getIntent().getIntExtra("howJoin", 0);
        if (1 == howJoin) {
            mApplicationsFor.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_color_dd));
            mJoinDirectly.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner_appcolor));
        } else if (2 == howJoin) {
            mApplicationsFor.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner_appcolor));
            mJoinDirectly.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_color_dd));
        } else {
            howJoin = 1;
            mApplicationsFor.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_color_dd));
            mJoinDirectly.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner_appcolor));
        }
    }

    @OnClick({R.id.applicationsFor, R.id.joinDirectly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applicationsFor:
                // Tapping the mode already in effect sends nothing.
                if(2 == howJoin){
                    return;
                }
                updateGroupHowJoin("2");
                break;
            case R.id.joinDirectly:
                if(1 == howJoin){
                    return;
                }
                updateGroupHowJoin("1");
                break;
        }
    }

    /**
     * type is the new mode as a string, "1" or "2". It is sent as howJoin and echoed back in the
     * event and the result.
     */
    private void updateGroupHowJoin(String type) {
        TreeMap<String, String> commonDataWithToken = ConfigConstant.getCommonDataWithToken();
        commonDataWithToken.put("howJoin", type);
        commonDataWithToken.put("groupId", groupId);
        // token is put from shared preferences, replacing any value the common map already held
        // under that key.
        commonDataWithToken.put("token", SharePrefUtil.getString(this,"token",""));

        // Signed after every other field is in place.
        commonDataWithToken.put("sign", EncryptionUtil.paramsSignWithToken(commonDataWithToken));
        RxHttpUtils.createApi(FriendHttpApi.class)
                .updateGroupHowJoin(commonDataWithToken)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // On any other code the message is shown and the screen stays open
                            // with howJoin unchanged, so the user can try again.
                            if(201 == jsonObject.optInt("code")){
                                toastMessage(jsonObject.optString("message"));
                                EventBus.getDefault().post(new MessageEvent<>("REFRESH_GROUP_JOIN", type));
                                // The result is set inside the delayed task just before finish, so
                                // the caller receives it when this screen closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("type", type);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, 500);
                            }else{
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is reported like a network error.
                            toastMessage(R.string.server_error);
                        }
                    }
                });
    }
}
