/*
 * Lets the user rename a group and send the new name to the server. onCreate binds the views and
 * lets the title bar's left button close the screen. initData fills the screen from intent extras,
 * and the confirm button calls updateGroupName after checking the input. On a response code of
 * 201, the screen waits half a second, may post refresh events, then returns the trimmed name to
 * its caller as RESULT_OK and finishes. On any other code it shows the server's message and stays
 * open.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModifyGroupNameActivity extends BaseActivity {

    /**
     * These empty defaults are replaced in initData by intent extras, and getStringExtra returns
     * null for any extra the caller did not supply.
     */
    private String groupNote = "";

    private String groupId = "";

    private String groupName = "";

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.groupImg)
    ImageView mGroupImg;

    @BindView(R.id.groupName)
    EditText mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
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

        initData();
    }

    /**
     * Both ids share this handler. Clear empties the input, and confirm sends the request only
     * when the trimmed text is non-empty.
     */
    @OnClick({R.id.tv_clear, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                mGroupName.setText("");
                break;
            case R.id.confirm:
                // The text is trimmed, so input of only spaces counts as empty and shows a toast
                // instead of calling the server.
                if (TextUtils.isEmpty(mGroupName.getText().toString().trim())) {
                    toastMessage("请输入备注名称");
                    return;
                }

                updateGroupName();
                break;
        }
    }


    private void initData() {
        // Reads the extras the caller passed. groupId is kept for the request, and groupNote later
        // decides whether refresh events are posted.
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        groupNote = getIntent().getStringExtra("groupNote");
        String groupAvatarUri = getIntent().getStringExtra("groupAvatarUri");

        if (CommonUtils.isNotEmpty(groupName)) {
            mGroupName.setText(groupName);
        }

        // Loads the avatar URI into mGroupImg, with R.drawable.bg_empty passed as the drawable
        // argument and 13 dp converted to pixels.
        ImageLoadUtils.loadImage(this, mGroupImg, R.drawable.bg_empty, groupAvatarUri, 2, SmartUtil.dp2px(13));
    }


    /**
     * 更新备注
     */
    private void updateGroupName() {


        // TreeMap keeps its keys in sorted order, so the parameters reach the signing call in that
        // order.
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();

        map.put("groupName", mGroupName.getText().toString().trim());
        map.put("groupId", groupId);
        map.put("token", SharePrefUtil.getString(ModifyGroupNameActivity.this, "token", ""));
        // The sign is computed from the map as filled so far, so it must stay the last entry
        // added; a parameter put after this line would not be part of its input.
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).updateGroupName(map)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback)).subscribe(new CommonObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                toastMessage(R.string.server_error);
            }

            @Override
            protected void onSuccess(String data) {
                try {

                    JSONObject jsonObjectJ = new JSONObject(data);
                    // Only code 201 counts as success for this call. Every other code shows the
                    // server's message and leaves the screen open.
                    if (201 == jsonObjectJ.optInt("code")) {

                        toastMessage(jsonObjectJ.optString("message"));

                        // The Handler binds to the looper of the thread running onSuccess. It runs
                        // the block 500 ms later, which leaves the toast on screen before finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Both EventBus events are posted only when
                                // CommonUtils.isNotEmpty(groupNote) is false. The result and
                                // finish below happen either way.
                                if (!CommonUtils.isNotEmpty(groupNote)) {
                                    EventBus.getDefault().post(new MessageEvent<String>("refreshFriendNote", mGroupName.getText().toString().trim()));
                                    EventBus.getDefault().post(new MessageEvent<String>("refreshGroupList", ""));

                                }
                                Intent intent = new Intent();
                                intent.putExtra("groupName", mGroupName.getText().toString().trim());
                                // -1 is Activity.RESULT_OK, and the caller reads the new name from
                                // the groupName extra.
                                ModifyGroupNameActivity.this.setResult(-1, intent);
                                ModifyGroupNameActivity.this.finish();
                            }
                        }, 500);

                    } else {
                        toastMessage(jsonObjectJ.optString("message"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
