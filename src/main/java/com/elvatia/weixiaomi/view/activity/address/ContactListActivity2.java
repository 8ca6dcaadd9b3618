/*
 * Lets the user pick a friend who will receive a contact card for another user. onCreate reads
 * that user's id, name and avatar from the Intent, sets up the list and loads the address book.
 * Tapping a row sends the card over Rong IM, and only after the send succeeds does the screen open
 * a private chat with the chosen friend and close. The adapter, the loader and the click handler
 * all share one list, so a row position indexes straight into it.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.AddressAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.address.FriendListResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 把好友推荐给朋友：选一位好友，给他发送该好友的名片，然后打开与他的聊天
 */
public class ContactListActivity2 extends BaseActivity {
    /**
     * Backing list handed to the adapter; only getFriends fills it, and the click handler reads it
     * by position.
     */
    private final List<AddressBean> mList = new ArrayList<>();
    /**
     * Id of the user being recommended: it drops that user from the list and becomes the card's
     * user id.
     */
    private String mTargetId;
    private String mUserAvatar;
    private String mFriendName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list2);
        // These three extras describe the person on the card, not the receiver; missing extras
        // leave the fields null.
        mTargetId = getIntent().getStringExtra("targetId");
        mUserAvatar = getIntent().getStringExtra("userAvatar");
        mFriendName = getIntent().getStringExtra("friendName");
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        RecyclerView recyclerView = findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AddressAdapter adapter = new AddressAdapter(mList);
        recyclerView.setAdapter(adapter);
        // The position maps into mList because the adapter was built on this same list.
        adapter.setOnItemClickListener((a, view, position) -> sendCard(mList.get(position)));
        // Runs after the adapter is attached, so the success callback can hand it the new rows.
        getFriends(adapter);
    }

    private void getFriends(final AddressAdapter adapter) {
        // Common parameters that include the token, in a TreeMap; an empty keyWord asks for the
        // whole address book.
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        map.put("keyWord", "");
        // The sign has to be computed after every other parameter is put, because a later put
        // would not be covered by it.
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));
        RxHttpUtils.createApi(FriendHttpApi.class).getAddressBook(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<FriendListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Network or parsing failures show the generic server error, and the list
                        // keeps whatever it held before.
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(FriendListResp resp) {
                        // Any code other than 200 shows the server's message and leaves the list
                        // untouched.
                        if (resp.getCode() != 200) {
                            toastMessage(resp.getMessage());
                            return;
                        }
                        // Cleared before refilling, so loading again does not duplicate rows.
                        mList.clear();
                        for (FriendListResp.DataBean friend : resp.getData()) {
                            // 不能把好友推荐给他自己
                            if (friend.getFriendId().equals(mTargetId)) {
                                continue;
                            }
                            // Only id, nickname, note and avatar are copied into the adapter's row
                            // type.
                            AddressBean bean = new AddressBean();
                            bean.setFriendId(friend.getFriendId());
                            bean.setName(friend.getNickname());
                            bean.setFriendNote(friend.getFriendNote());
                            bean.setAvatar(friend.getAvatar());
                            mList.add(bean);
                        }
                        adapter.setList(mList);
                    }
                });
    }

    /**
     * 发送名片后打开与对方的聊天
     */
    private void sendCard(final AddressBean receiver) {
        // The chat title prefers the receiver's note and falls back to the nickname; it is worked
        // out here so the callback can use it.
        final String title = CommonUtils.isNotEmpty(receiver.getFriendNote()) ? receiver.getFriendNote() : receiver.getName();
        // The card describes the recommended user, built from the Intent extras.
        ContactMessage card = ContactMessage.obtain(mTargetId, mFriendName, mUserAvatar);
        // Addressed to the chosen friend's private conversation.
        Message message = Message.obtain(receiver.getFriendId(), Conversation.ConversationType.PRIVATE, card);
        // Navigation waits for onSuccess, so a failed send keeps this screen open and only shows a
        // toast.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                RongIM.getInstance().startConversation(ContactListActivity2.this, Conversation.ConversationType.PRIVATE,
                        receiver.getFriendId(), title);
                // Finishing after the chat starts means Back leads to the screen that opened this
                // one.
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                toastMessage("发送失败");
            }
        });
    }
}
