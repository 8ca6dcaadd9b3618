// Stand-in for the chat SDK (io.rong, not served): the kit. It wraps the client, holds the app's
// providers and listeners, and opens the app's conversation screen through a rong:// intent.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static Context sContext;
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private GroupUserInfoProvider groupUserInfoProvider;
    private IGroupMembersProvider groupMembersProvider;
    private ConversationClickListener conversationClickListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private final Map<IUnReadMessageObserver, Runnable> unreadObservers = new HashMap<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The app key and push flag are ignored. The library registers the app with the chat service
     * under that key; here this call only resets the local client, the cached user and group info,
     * and the unread observers.
     */
    public static void init(Context context, String appKey, boolean enablePush) {
        sContext = context.getApplicationContext();
        RongIMClient.getInstance().init(context);
        RongUserInfoManager.getInstance().clear();
        INSTANCE.unreadObservers.clear();
    }

    public static void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, timeLimit, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        INSTANCE.conversationListBehaviorListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        INSTANCE.conversationClickListener = listener;
    }

    /**
     * The cache flag is ignored here, and the same holds for the group and group-member providers
     * below.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        INSTANCE.groupInfoProvider = provider;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        INSTANCE.groupUserInfoProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public GroupInfoProvider getGroupInfoProvider() {
        return groupInfoProvider;
    }

    public GroupUserInfoProvider getGroupUserInfoProvider() {
        return groupUserInfoProvider;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        RongIMClient.getInstance().notifyChanged();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    /** The plain conversation screen always shows both. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    /**
     * Deletes only from the local client and reports success at once. The library removes the
     * messages on the server and answers later through the callback.
     */
    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, messages);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Like the other calls here, the callback runs before this method returns, while the library
     * answers asynchronously.
     */
    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().cleanHistoryMessages(type, targetId, Long.MAX_VALUE, false, null);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, final Conversation.ConversationType... types) {
        Runnable listener = () -> {
            int count = 0;
            for (Conversation c : RongIMClient.getInstance().conversations(types)) {
                count += c.getUnreadMessageCount();
            }
            observer.onCountChanged(count);
        };
        unreadObservers.put(observer, listener);
        RongIMClient.getInstance().changeListeners.add(listener);
        listener.run();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        Runnable listener = unreadObservers.remove(observer);
        RongIMClient.getInstance().changeListeners.remove(listener);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        // Answers synchronously from the client's local list, unlike the library, whose result
        // arrives through the callback later.
        callback.onSuccess(RongIMClient.getInstance().conversations(types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().syncConversationReadStatus(type, targetId, System.currentTimeMillis(), null);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().conversation(type, targetId, true).setNotificationStatus(status);
        callback.onSuccess(status);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = RongIMClient.getInstance().conversation(type, targetId, false);
        callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        callback.onSuccess(RongIMClient.getInstance().conversation(type, targetId, false));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().conversation(type, targetId, true).setTop(isTop);
        RongIMClient.getInstance().notifyChanged();
        callback.onSuccess(true);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * pushContent and pushData are dropped, whereas the library uses them for the offline push
     * notification.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, callback);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
