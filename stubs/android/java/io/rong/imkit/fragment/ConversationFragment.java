// Stand-in for the chat SDK (io.rong, not served): a plain chat. It shows the messages of the
// conversation that the hosting screen's rong:// intent names, with sender names, and sends text.
// Clicks go to the app's ConversationClickListener first.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout rows;
    private final Runnable refresher = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(getContext());
        final EditText text = new EditText(getContext());
        text.setHint("输入消息");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String content = text.getText().toString();
            if (content.trim().isEmpty()) {
                return;
            }
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(content)), null, null, null);
            text.setText("");
        });
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().openConversation = RongIMClient.key(type, targetId);
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        RongIMClient.getInstance().changeListeners.add(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().openConversation = null;
        RongIMClient.getInstance().changeListeners.remove(refresher);
    }

    private void refresh() {
        if (rows == null || getActivity() == null) {
            return;
        }
        rows.removeAllViews();
        Conversation conversation = RongIMClient.getInstance().conversation(type, targetId, false);
        List<Message> messages = new ArrayList<>();
        if (conversation != null) {
            messages.addAll(conversation.messages);
        }
        final RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
        for (final Message message : messages) {
            LinearLayout row = ConversationListFragment.row(getContext());
            ImageView portrait = ConversationListFragment.portrait(getContext());
            row.addView(portrait);
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(getContext());
            name.setText(senderName(message.getSenderUserId()));
            name.setTextColor(Color.GRAY);
            texts.addView(name);
            TextView content = new TextView(getContext());
            content.setText(ConversationListFragment.summary(message.getContent()));
            content.setTextColor(Color.BLACK);
            texts.addView(content);
            row.addView(texts);
            row.setOnClickListener(v -> {
                if ((listener == null || !listener.onMessageClick(getActivity(), v, message))
                        && message.getContent() instanceof ContactMessage) {
                    for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                        if (module instanceof ContactCardExtensionModule) {
                            ((ContactCardExtensionModule) module).getClickListener().onContactCardClick(v, (ContactMessage) message.getContent());
                        }
                    }
                }
            });
            row.setOnLongClickListener(v -> listener != null && listener.onMessageLongClick(getActivity(), v, message));
            portrait.setOnClickListener(v -> {
                if (listener != null) {
                    UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                    listener.onUserPortraitClick(getActivity(), type,
                            user != null ? user : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null), targetId);
                }
            });
            rows.addView(row);
        }
    }

    private String senderName(String userId) {
        if (type == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, userId);
            if (member != null && member.getNickname() != null) {
                return member.getNickname();
            }
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        return user == null ? userId : user.getName();
    }
}
