/*
 * Group announcement editor. onCreate reads the group id and role, loads the current announcement
 * from the server into the text box, and shows the confirm button only for roles 1 and 2.
 * Confirming with non-empty text posts the new announcement. When the server answers with code
 * 201, the same text is sent to the group as an @all message through RongIM, and the screen closes
 * half a second later. Both requests build their parameters the same way: common token data first,
 * then the request fields, then a signature over them.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.elvatia.weixiaomi.bean.address.GroupNoticeResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 类描述：群公告
 */
public class GroupNoticeActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.confir)
    TextView mConfir;
    @BindView(R.id.noticeContent)
    EditText mNoticeContent;
    /**
     * Set from the intent; it becomes null if the extra is missing.
     */
    private String groupId = "";
    private int inGroupRole = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        inGroupRole = getIntent().getIntExtra("inGroupRole",0);
        getGroupNoteByGroupId();
        // Roles other than 1 and 2 can only read the announcement, since without the confirm
        // button they cannot start an update.
        if(1 == inGroupRole || 2 == inGroupRole) {
            mConfir.setVisibility(View.VISIBLE);
        }else {
            mConfir.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back, R.id.confir})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confir:
                // Because of trim, whitespace-only text counts as empty, so it is rejected with a
                // toast and no request is sent.
                if(TextUtils.isEmpty(mNoticeContent.getText().toString().trim())){
                    toastMessage("请输入群公告内容");
                }else {
                    updateGroupAnnouncement();
                }
                break;
        }
    }

    private void updateGroupAnnouncement() {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId", groupId);
        // The text is trimmed here and again when the chat message is built, so the server and the
        // group receive the same content.
        params.put("announcement", mNoticeContent.getText().toString().trim());
        // The signature is added last because it is computed over the entries already in the map;
        // an entry put after it would not be covered. TreeMap keeps keys sorted, so the order of
        // the puts above does not change the map.
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(FriendHttpApi.class)
                .updateGroupAnnouncement(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }
                    @Override
                    protected void onSuccess(String s) {
                        // If the body is not valid JSON, JSONObject throws; the catch below
                        // swallows it, so no toast appears and the screen stays open.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success for this call is code 201, whereas the load call checks for
                            // 200; any other code shows the server's message and keeps the screen
                            // open.
                            if(201 == jsonObject.optInt("code")){
                                toastMessage(jsonObject.optString("message"));

                                String targetid = groupId;
                                // MentionedType.ALL with no user list mentions every member,
                                // matching the "@所有人" prefix on the text.
                                MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
                                TextMessage msg = TextMessage.obtain("@所有人\n" + mNoticeContent.getText().toString().trim());
                                msg.setMentionedInfo(mentionedInfo);
                                Message message = Message.obtain(targetid, Conversation.ConversationType.GROUP, msg);
                                // The send callbacks are empty, so the screen closes whether or
                                // not the message is delivered.
                                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode e) {

                                    }
                                });

                                // Closes 500 ms later; the delay does not wait for the message
                                // send to finish.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },500);
                            }else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }



    private void getGroupNoteByGroupId() {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId", groupId);
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(FriendHttpApi.class)
                .getGroupNoteByGroupId(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<GroupNoticeResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }
                    @Override
                    protected void onSuccess(GroupNoticeResp request) {
                        // Any exception here, for example from a null data object, is caught and
                        // leaves the text box unchanged with no message shown.
                        try {
                            if(200 == request.getCode()) {
                                // Only a non-empty announcement is written, so an empty one leaves
                                // the text box as it was.
                                if(CommonUtils.isNotEmpty(request.getData().getAnnouncement())) {
                                    mNoticeContent.setText(request.getData().getAnnouncement());
                                }
                            }else {
                                toastMessage(request.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
