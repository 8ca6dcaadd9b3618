/*
 * Lets the user set a personal note for a group chat and sends it to the server. initData fills
 * the edit box with the current note and shows the group name and avatar from the launching
 * intent. The clear and fill-in buttons empty the box or copy the group name into it, and confirm
 * calls updateGroupNote. That method posts a signed request; on a 201 reply it broadcasts the new
 * note and a group-list refresh over EventBus, then returns the trimmed note to the caller as an
 * OK result half a second later.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class GroupRemarkActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;//标题
    @BindView(R.id.groupImg)
    ImageView mGroupImg;//头像
    @BindView(R.id.groupName)
    EditText mGroupName;//编辑框备注
    @BindView(R.id.tv_clear)
    ImageView mTvClear;//清除
    @BindView(R.id.groupChatName)
    TextView mGroupChatName;//群聊名称
    @BindView(R.id.fillIn)
    TextView mFillIn;//填充
    @BindView(R.id.confirm)
    TextView mConfirm;//确定

    /**
     * Set from the "groupId" extra in initData and sent with every update; it is null if the extra
     * is absent.
     */
    private String groupId = "";
    /**
     * Group name from the intent. It is used by the fill-in button, by the label, and as the note
     * broadcast when the user clears the note.
     */
    private String groupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_remark);
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {//返回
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

        // initData must run after binding because it writes into the bound views.
        initData();

    }

    @OnClick({R.id.tv_clear, R.id.fillIn, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                mGroupName.setText("");
                break;
            case R.id.fillIn://填充
                mGroupName.setText(groupName);
                break;
            case R.id.confirm://确定
                updateGroupNote();
                break;
            default:
                break;
        }
    }

    private void initData() {
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        String groupNote = getIntent().getStringExtra("groupNote");
        String groupAvatarUri = getIntent().getStringExtra("groupAvatarUri");
        // Only a non-empty note is preset, so without one the edit box keeps whatever the layout
        // gives it.
        if (CommonUtils.isNotEmpty(groupNote)) {
            mGroupName.setText(groupNote);
        }
        mGroupChatName.setText("群聊名称：" + groupName);
        ImageLoadUtils.loadImage(GroupRemarkActivity.this, mGroupImg, R.drawable.bg_empty, groupAvatarUri,2, SmartUtil.dp2px(13));
    }

    /**
     * 修改群聊备注
     */
    private void updateGroupNote() {
        TreeMap<String, String> commData = ConfigConstant.getCommonDataWithToken();
        // The note is trimmed before sending, so "  Team  " goes out as "Team" and all-space input
        // goes out as an empty note.
        commData.put("groupNote", mGroupName.getText().toString().trim());
        commData.put("groupId", groupId);
        // The token is put into the map before signing so the signature covers it; these puts
        // overwrite any entries from getCommonDataWithToken that share the same keys.
        commData.put("token", SharePrefUtil.getString(GroupRemarkActivity.this, "token", ""));//token值
        // The signature is computed over the map before the "sign" key is added, so sign is not
        // part of its own input.
        String sign = EncryptionUtil.paramsSignWithToken(commData);//签名
        commData.put("sign", sign);
        RxHttpUtils
                .createApi(FriendHttpApi.class)
                .updateGroupNote(commData)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Any request failure shows the generic server_error text rather than
                        // errorMsg.
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.optInt("code");
                            // Only code 201 counts as success. Any other code, or a reply with no
                            // code (optInt then gives 0), shows the server's message and leaves
                            // the screen open.
                            if (201 == code) {
                                toastMessage(json.optString("message"));
                                // The broadcast, result and finish are posted 500 ms later, so the
                                // success toast appears while the screen is still open; the
                                // Handler is created on the thread running onSuccess.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The edit box is read again when the delayed task runs,
                                        // so edits made during the 500 ms are what gets broadcast
                                        // and returned. An empty note broadcasts groupName
                                        // instead: a cleared box with name "Group 1" sends "Group
                                        // 1", while the result extra below stays empty.
                                        if (CommonUtils.isNotEmpty(mGroupName.getText().toString().trim())) {
                                            EventBus.getDefault().post(new MessageEvent<String>("refreshFriendNote", mGroupName.getText().toString().trim()));
                                        } else {
                                            EventBus.getDefault().post(new MessageEvent<String>("refreshFriendNote", groupName));
                                        }
                                        // A second event with an empty payload tells group-list
                                        // listeners to reload.
                                        EventBus.getDefault().post(new MessageEvent<String>("refreshGroupList", ""));

                                        Intent intent = new Intent();
                                        intent.putExtra("groupNote", mGroupName.getText().toString().trim());
                                        // The caller receives the trimmed note under "groupNote";
                                        // an empty string means the note was cleared.
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }, 500);
                            } else {
                                toastMessage(json.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
