/*
 * Wraps the RongIM chat SDK behind one process-wide object that sets up the SDK, connects with a
 * stored token, reacts to incoming friend and group notices, and exposes helpers for caches,
 * unread counts, mute, pinning and clearing conversations. `init` must run first, because it sets
 * the application context and the `IMInfoProvider` that the receive listener, the contact-card
 * module and the favourites upload all rely on. Connecting flows through `connectIM`. When the
 * token is rejected, `getToken` logs in again, saves fresh tokens to shared preferences and
 * retries the connection. The connection result is also recorded in the shared
 * `ConfigConstant.isConnectIm` flag. Most SDK calls are asynchronous, so their outcomes reach
 * callers only through `ResultCallback` and never through return values.
 */
package com.elvatia.weixiaomi.im.provider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.http.utils.ToastUtils;
import com.cm.base.mutiimgloader.util.LogUtil;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.bean.login.LoginBean;
import com.elvatia.weixiaomi.bean.message.ConversationRecord;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.common.ErrorCode;
import com.elvatia.weixiaomi.im.common.ResultCallback;
import com.elvatia.weixiaomi.im.message.GroupApplyMessage;
import com.elvatia.weixiaomi.im.message.GroupClearMessage;
import com.elvatia.weixiaomi.im.sp.UserConfigCache;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.util.TimeUtil;
import com.elvatia.weixiaomi.view.activity.address.ContractInfoActivity;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import io.rong.contactcard.CollectModule;
import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.contactcard.NoteModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class IMManager {

    /**
     * Holds the application context taken in `init`, so the singleton does not keep an activity
     * alive. It stays null until `init` runs, and `upLoadContent` and the contact-card provider
     * read it.
     */
    private Context context;
    /**
     * Built in `init` before the receive listener and the contact-card module are registered. Both
     * call it, so any message or card request that arrives before `init` would find it null.
     */
    private IMInfoProvider imInfoProvider;
    /**
     * Marked volatile so the double-checked locking in `getInstance` never publishes a partly
     * built object to another thread.
     */
    private volatile static IMManager instance;
    private UserConfigCache configCache;

    //记录上一次界面停留的会话
    private ConversationRecord lastConversationRecord;

    private IMManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * The order matters. The SDK is initialised before any listener is registered on it, and the
     * info provider is created before the listeners that call it. The connect attempt runs after
     * the click listeners, so they are in place when the SDK starts delivering data.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();

        initRongIM(context);

        initInfoProvider(context);

        initConversation();

        initConversationList();

        cacheConnectIM();

        initOnReceiveMessage(context);
        initExtensionModules(context);
    }

    /**
     * This is a no-op connect when the SDK already reports CONNECTED; it only sets the flag. With
     * no saved `rongToken` it returns without touching the flag. Otherwise it connects through the
     * `needCache` false path and sets the flag from the callback once the attempt ends.
     */
    public void cacheConnectIM() {
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            ConfigConstant.isConnectIm = true;
             return;
        }

        // The `rongToken` read here is the same key that `getToken` writes after a successful
        // re-login.
        String rongToken = SharePrefUtil.getString(BaseApplication.getContext() , "rongToken" , "");
        if (CommonUtils.isEmpty(rongToken))return;

        connectIM(rongToken, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                ConfigConstant.isConnectIm = true;
            }

            @Override
            public void onFail(int code) {
                ConfigConstant.isConnectIm = false;
            }
        });
    }

    /**
     * 登出 IM
     */
    public void logout(){
        RongIM.getInstance().logout();
    }

    /**
     * 连接 IM
     *
     * @param token
     * @param callback
     */
    public void connectIM(String token , boolean needCache , ResultCallback<String> callback) {
        // Maps the flag to the time limit handed to `RongIM.connect`: true gives 0 and false gives
        // 10. Both paths share the same retry and callback handling in the overload below.
        if (needCache){
            connectIM(token ,0, callback);
        }else {
            connectIM(token ,10, callback);
        }
    }

    public void connectIM(String token , int timeOut , ResultCallback<String> callback) {
        // Success reaches the caller from `onDatabaseOpened`, not from `onSuccess`, which is
        // empty. The caller therefore gets the current user id as soon as the local database
        // opens.
        RongIM.connect(token, timeOut, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
               LogUtils.e("connect error - code:" + errorCode.getValue());
                // Only an incorrect-token error triggers a re-login. The fresh token from
                // `getToken` is fed back into this same method with the same time limit. Every
                // other error code becomes `IM_ERROR` for the caller.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                    getToken(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String newToken) {
                            LogUtils.e("connect token refreshed");
                            connectIM(newToken ,timeOut, callback);
                        }

                        @Override
                        public void onFail(int code) {
                            // The code passed on is either `IM_ERROR`, when the login request
                            // failed, or the server's own code, when it answered with something
                            // other than 200.
                            callback.onFail(code);
                        }
                    });
                } else {
                    // The null check lets callers pass no callback and still get a connect
                    // attempt.
                    if (null != callback) {
                        callback.onFail(ErrorCode.IM_ERROR.getCode());
                    }
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                if (null != callback) {
                    // The user id comes from the client instead of from `onSuccess`, because this
                    // callback carries only the database status.
                    callback.onSuccess(
                            RongIMClient.getInstance().getCurrentUserId()
                    );
                }
            }
        });

    }

    /**
     * 初始化融云
     *
     * @param context
     */
    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONG_APP_KEY", true);
    }

    /**
     * 收到消息回调，处理好友、群组相关的通知消息
     *
     * @param context
     */
    private void initOnReceiveMessage(Context context) {
        // Returns true for group notifications, group join requests and group-clear messages.
        // Returns false for contact notifications and for any other content.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                MessageContent messageCont = message.getContent();
                // For group notices this target id is the group id, which every `imInfoProvider`
                // call below uses.
                String targetId = message.getTargetId();
                // 好友关系通知消息
                if (messageCont instanceof ContactNotificationMessage) {
                    ContactNotificationMessage contactMsg = (ContactNotificationMessage) messageCont;

                    // Logs the operation of every contact notice before it is dispatched.
                    LogUtils.d("IM接收消息 ： " + contactMsg.getOperation());
                    // 请求添加好友通知
                    if (contactMsg.getOperation().equals("Request")) {
                        return false;
                    }

                    // 同意添加好友通知
                    if (contactMsg.getOperation().equals("AcceptResponse")) {
                        // On an accepted request, the source user is the new friend whose cached
                        // info gets refreshed.
                        String friendId = contactMsg.getSourceUserId();

                        imInfoProvider.updateFriendInfo(friendId);
                    }

                    return false;
                }

                // 群组通知消息通知
                if (messageCont instanceof GroupNotificationMessage) {
                    GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) messageCont;
                    LogUtil.d("IM onReceived GroupNotificationMessage:" + groupNotificationMessage.getMessage());

                    // Any exception thrown while handling the notice is logged and swallowed. The
                    // message still returns true, so one bad notice cannot break the listener.
                    try {
                        String currentUserId = RongIM.getInstance().getCurrentUserId();
                        GroupNotificationMessageData groupNotificationMessageData = null;
                        // A payload that fails to parse leaves the data null instead of aborting.
                        // The Kicked branch then treats the current user as not kicked, and the
                        // Rename branch skips its refresh.
                        try {
                            groupNotificationMessageData = new Gson().fromJson(groupNotificationMessage.getData(), GroupNotificationMessageData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Operations are matched by exact string. An operation not in this chain
                        // falls through with no refresh, and so does Dismiss, whose branch is
                        // empty.
                        if (groupNotificationMessage.getOperation().equals("Create")) {  // 创建群组

                            imInfoProvider.updateGroupInfo(targetId);
                            imInfoProvider.updateGroupMember(targetId);

                        } else if (groupNotificationMessage.getOperation().equals("Dismiss")) { // 解散群组

                        } else if (groupNotificationMessage.getOperation().equals("Kicked")) { // 将成员从群组中踢出

                            // True only when the current user's id is in the target list. For
                            // example, with targets [u1, u2] and current user u2, the local group
                            // conversation and its messages are removed. With current user u3, the
                            // group info and members are refreshed instead.
                            boolean isKicked = false;
                            if (null != groupNotificationMessageData) {
                                List<String> ids = groupNotificationMessageData.getTargetUserIds();
                                if (null != ids) {
                                    for (String id : ids) {
                                        if (currentUserId.equals(id)) {
                                            isKicked = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (isKicked) {
                                clearConversationAndMessage(targetId, Conversation.ConversationType.GROUP);
                            } else {
                                imInfoProvider.updateGroupInfo(targetId);
                                imInfoProvider.updateGroupMember(targetId);
                            }

                        } else if (groupNotificationMessage.getOperation().equals("Add")) { // 将成员加入群组
                            imInfoProvider.updateGroupInfo(targetId);
                            imInfoProvider.updateGroupMember(targetId);

                        } else if (groupNotificationMessage.getOperation().equals("Quit")) { // 退出群组

                            // The exited-group info is refreshed for every quit notice. Group info
                            // and members are reloaded only when someone other than the current
                            // user quit.
                            imInfoProvider.refreshGroupExitedInfo(targetId);

                            if (!currentUserId.equals(groupNotificationMessage.getOperatorUserId())) {
                                imInfoProvider.updateGroupInfo(targetId);
                                imInfoProvider.updateGroupMember(targetId);
                            }

                        } else if (groupNotificationMessage.getOperation().equals("Rename")) { // 群组更名

                            // The rename refresh depends on the payload having parsed, even though
                            // the update itself uses only the target id.
                            if (null != groupNotificationMessageData) {
                                imInfoProvider.updateGroupInfo(targetId);
                            }

                        } else if (groupNotificationMessage.getOperation().equals("Transfer")) { // 群组转让

                            imInfoProvider.updateGroupInfo(targetId);
                            imInfoProvider.updateGroupMember(targetId);

                        } else if (groupNotificationMessage.getOperation().equals("SetManager")) { // 设置群组权限

                            imInfoProvider.updateGroupInfo(targetId);
                            imInfoProvider.updateGroupMember(targetId);

                        } else if (groupNotificationMessage.getOperation().equals("RemoveManager")) { // 取消群组权限

                            imInfoProvider.updateGroupInfo(targetId);
                            imInfoProvider.updateGroupMember(targetId);
                        }

                    } catch (Exception e) {
                        LogUtils.d("IM onReceived process GroupNotificationMessage catch exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                    return true;
                }

                // 群组申请
                if (messageCont instanceof GroupApplyMessage) {
                    // A join request only triggers a refresh of the group notice data; the message
                    // itself is not kept by this listener.
                    imInfoProvider.refreshGroupNoticeInfo();
                    return true;
                }

                //群组清空聊天记录
                if (messageCont instanceof GroupClearMessage){
                    //清除本地消息
                   cleanHistoryMessage(message.getConversationType() , message.getTargetId() , TimeUtil.getCurrentTimeInLong() , true);
                    // The call above clears local and remote history up to the current time. The
                    // four-argument overload then posts a clear event once nothing is left.
                    return true;
                }

                // Content types not handled above return false.
                return false;
            }
        });
    }

    /**
     * Starts the local clear and the remote clear independently. The remote call does not wait for
     * the local one, and both results are ignored.
     */
    public void cleanHistoryMessage(Conversation.ConversationType conversationType , String targetId){
        RongIM.getInstance().clearMessages(conversationType, targetId , new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

        // Uses the device clock as the cut-off, so remote messages sent before this moment are
        // targeted.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), null);
    }

    /**
     * Clears messages older than `recordTime`, and also on the server when `clearRemote` is true.
     * It then checks for leftover messages before telling the UI.
     */
    public void cleanHistoryMessage(Conversation.ConversationType conversationType, String targetId, long recordTime, boolean clearRemote) {
        RongIMClient.getInstance().cleanHistoryMessages(conversationType, targetId, recordTime, clearRemote, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Asks for at most one latest message, just to learn whether any survived the
                // cut-off.
                RongIMClient.getInstance().getLatestMessages(conversationType, targetId, 1, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // The clear event is posted only when nothing remains. If messages newer
                        // than `recordTime` survive, no event is sent and the open chat view keeps
                        // its list.
                        if (messages == null || messages.size() <= 0) {
                            RongContext.getInstance().getEventBus().post(new Event.MessagesClearEvent(conversationType, targetId));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Only failures of the clear are logged; a failed leftover check is silently
                // ignored.
                LogUtils.e(" IM clean history message, msg:" + errorCode.getMessage() + ", code:" + errorCode.getValue());
            }
        });
    }

    /**
     * 初始化内容提供者，完成 IMInfoProvider 与 融云 实际交互的转化
     *
     * @param context
     */
    private void initInfoProvider(Context context) {
        // Each call to `init` builds a new provider and replaces the previous one.
        imInfoProvider = new IMInfoProvider();
        imInfoProvider.init(context);
    }

    private void initConversationList() {
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                // Returns true only for the portrait of the group-apply entry. All other portraits
                // return false and get the kit's default behaviour.
                if (targetId.equals("__group_apply__")) {
                    return true;
                }

                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                // Clicks on entries whose latest content is a contact notice or a group join
                // request return true. Every other entry returns false.
                MessageContent content = uiConversation.getMessageContent();

                if (content instanceof ContactNotificationMessage) {
                    return true;
                }

                if (content instanceof GroupApplyMessage) {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 刷新userId的在会话列表、聊天界面、会话设置界面的显示名称与头像。
     *
     * @param userId
     * @param userName
     * @param portrait
     */
    public void updateUserInfoCache(String userId, String userName, Uri portrait) {
        // Refreshes the SDK cache when there is no cached user, the name differs, the cached
        // portrait is null, or the portrait differs. For example, a cached user with the same name
        // but a null portrait is still refreshed.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);

        if (null == userInfo
                || (null != userInfo && (!userInfo.getName().equals(userName)
                || (userInfo.getPortraitUri() == null || (null != userInfo.getPortraitUri() && !userInfo.getPortraitUri().equals(portrait))))))
        {
            UserInfo user = new UserInfo(userId, userName, portrait);
            RongIM.getInstance().refreshUserInfoCache(user);
        }
    }

    /**
     * 会话界面
     */
    private void initConversation() {
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
                                                @Override
                                                public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                                                    // Opens the contact detail screen with the clicked
                                                    // user's id for every conversation type except
                                                    // customer service. It returns true in all cases,
                                                    // including customer service.
                                                    if (conversationType != Conversation.ConversationType.CUSTOMER_SERVICE){
                                                        Intent intent = new Intent(context, ContractInfoActivity.class);
                                                        intent.putExtra("friendId", userInfo.getUserId());
                                                        context.startActivity(intent);
                                                    }
                                                    return true;
                                                }

                                                @Override
                                                public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                                                    // Returns true only in group conversations.
                                                    if (conversationType == Conversation.ConversationType.GROUP){
                                                        return conversationType == Conversation.ConversationType.GROUP;
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onMessageClick(Context context, View view, Message message) {
                                                    // Returns true only when the clicked message is an
                                                    // image; every other message type returns false.
                                                    if (message.getContent() instanceof ImageMessage) {
                                                        return true;

                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onMessageLongClick(Context context, final View view, final Message message) {
                                                    // 设定长按消息后出现的弹窗信息
                                                    View v = LayoutInflater.from(context).inflate(R.layout.message_longclick_view , null);
                                                    TextView delete = v.findViewById(R.id.delete);
                                                    TextView collect = v.findViewById(R.id.collect);
                                                    // The dialog is built on the context the kit passes
                                                    // in. Both buttons dismiss it before acting.
                                                    final Dialog dialog = new Dialog(context);
                                                    dialog.setContentView(v);
                                                    dialog.show();

                                                    //删除
                                                    delete.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                            // Deletes only this one message on the server.
                                                            // Success needs no action; a failure shows a toast.
                                                            RongIM.getInstance().deleteRemoteMessages(message.getConversationType(), message.getTargetId(), new Message[]{message}, new RongIMClient.OperationCallback() {
                                                                @Override
                                                                public void onSuccess() {

                                                                }

                                                                @Override
                                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                                    ToastUtils.showToast("删除失败");
                                                                }
                                                            });
                                                        }
                                                    });
                                                    //收藏
                                                    collect.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog.dismiss();
                                                            // Picks the confirmation text by content type. Any
                                                            // type other than text, image or location gets a
                                                            // toast and returns before a dialog is shown.
                                                            String confirmText = "";
                                                            if (message.getContent() instanceof TextMessage){
                                                                confirmText = "确定将此内容加入收藏？";
                                                            }else if (message.getContent() instanceof ImageMessage) {
                                                                confirmText = "确定将此图片加入收藏？";

                                                            }else if (message.getContent() instanceof LocationMessage) {
                                                                confirmText = "确定将此位置加入收藏？";
                                                            }else {
                                                                ToastUtils.showToast("该类型暂不支持收藏");
                                                                return;
                                                            }
                                                            // The cast requires the chat screen's context to be
                                                            // an `AppCompatActivity`; any other context throws
                                                            // here.
                                                            MessageDialog.build((AppCompatActivity) context)
                                                                    .setTitle(R.string.notice)
                                                                    .setMessage(confirmText)
                                                                    .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                                                                        @Override
                                                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                                                            // Each supported type uploads a different value as
                                                                            // the record: the text body, the image's media URL
                                                                            // as a string, or the location's POI text.
                                                                            if (message.getContent() instanceof TextMessage){
                                                                              TextMessage contentMess = (TextMessage) message.getContent();
                                                                                upLoadContent(contentMess.getContent() ,message.getSenderUserId() , "text");
                                                                            }else if (message.getContent() instanceof ImageMessage) {
                                                                                String imgUrl = ((ImageMessage)message.getContent()).getMediaUrl().toString();
                                                                                upLoadContent(imgUrl ,message.getSenderUserId() , "image");
                                                                            }else if (message.getContent() instanceof LocationMessage) {
                                                                                LocationMessage location = (LocationMessage)message.getContent();
                                                                                upLoadContent(location.getPoi() ,message.getSenderUserId() , "location");
                                                                            }
                                                                            return false;
                                                                        }
                                                                    })
                                                                    .setCancelButton("取消", new OnDialogButtonClickListener() {
                                                                        @Override
                                                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                                                            return false;
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    });

                                                    // 长按已由自定义弹窗处理
                                                    return true;
                                                }

                                                @Override
                                                public boolean onMessageLinkClick(Context context, String link, Message message) {
                                                    return false;
                                                }
                                            }
        );
    }

    /**
     * The first argument is the content to store, not always a URL: text, an image URL or a place
     * name, depending on `type`.
     */
    private void upLoadContent(String url ,String userId , String type){

        // A TreeMap keeps the keys sorted, which gives the signature a fixed parameter order.
        TreeMap<String, String> params = ConfigConstant.getCommonData();

        params.put("chatRecord", url);
        params.put("fromId", userId);
        params.put("fromType", "1");
        params.put("collectionType", type);
        params.put("token", SharePrefUtil.getString(context, "token", ""));

        // The signature is computed before `sign` is added, so it covers every other parameter,
        // including the login token, but not itself.
        String sign = EncryptionUtil.paramsSignWithToken(params);
        params.put("sign", sign);

        RxHttpUtils.createApi(PersonHttpApi.class).collectionChatRecord(params).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);

            }

            @Override
            protected void onSuccess(String bean) {
                // Shows the server's `message` field on success. A body that is not JSON is
                // ignored and no toast appears.
                try {
                    JSONObject jsonObject = new JSONObject(bean);
                    ToastUtils.showToast(jsonObject.optString("message"));
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * 添加未读消息观察者
     *
     * @param observer
     * @param conversationTypes
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] conversationTypes) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    /**
     * 取消未读消息观察者
     *
     * @param observer
     */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    /**
     * 清空当前登录用户的某几种类型会话的未读数状态，同时发已读回执
     *
     * @param types
     */
    public void clearMessageUnreadStatus(Conversation.ConversationType[] types) {
        // Works over the saved conversations of the given types only. A null or empty list does
        // nothing, and a failed lookup is ignored.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                if (null != conversationList && 0 < conversationList.size()) {
                    for (Conversation conversation : conversationList) {
                        // The unread count is cleared locally first, for every conversation in the
                        // list.
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);

                        // Read receipts are sent only for private and encrypted chats, marked up
                        // to each conversation's sent time.
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                                || conversation.getConversationType() == Conversation.ConversationType.ENCRYPTED) {
                            RongIMClient.getInstance().sendReadReceiptMessage(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                }
                            });
                        }
                        // Read status is synced for every conversation regardless of type, using
                        // the same sent time as the receipt.
                        RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

        } , types);
    }

    /**
     * 初始化特制拓展模块
     */
    private void initExtensionModules(Context context) {
        // 名片拓展功能
        ContactCardExtensionModule contactCardModule = createContactCardExtensionModule();
        // Registers three extension modules on every `init`: contact card, collect and note.
        RongExtensionManager.getInstance().registerExtensionModule(contactCardModule);

        // 收藏拓展功能
        CollectModule collectModule = new CollectModule();
        RongExtensionManager.getInstance().registerExtensionModule(collectModule);

        // 记事拓展功能
        NoteModule noteModule = new NoteModule();
        RongExtensionManager.getInstance().registerExtensionModule(noteModule);
    }

    /**
     * 创建名片发送模块
     *
     * @return
     */
    private ContactCardExtensionModule createContactCardExtensionModule() {
        // Both lookups go to the info provider with the stored application context rather than a
        // screen context. The name and portrait passed to the second method are not used.
        IContactCardInfoProvider provider = new IContactCardInfoProvider() {
            @Override
            public void getContactAllInfoProvider(IContactCardInfoCallback callback) {
                imInfoProvider.getAllContactUserInfo(context, callback);
            }

            @Override
            public void getContactAppointedInfoProvider(String userId, String name, String portrait, IContactCardInfoCallback callback) {
                imInfoProvider.getContactUserInfo(context, userId, callback);
            }
        };

        // Tapping a sent card opens the contact detail screen, keyed by the id taken from the
        // clicked card message.
        return new ContactCardExtensionModule(provider, (view, message) -> {
            Context currentContext = view.getContext();
            Intent intent = new Intent(currentContext, ContractInfoActivity.class);
            intent.putExtra("friendId", message.getId());
            currentContext.startActivity(intent);
        });
    }

    private void getToken(ResultCallback<String> callback) {
        // Logs in again with the phone and password saved in preferences. Empty strings are sent
        // when none are stored.
        String mobile = SharePrefUtil.getString(BaseApplication.getContext() , "phone" , "");
        String password = SharePrefUtil.getString(BaseApplication.getContext() , "password" , "");
        TreeMap<String, String> params = ConfigConstant.getCommonData();

        params.put("mobile", mobile);
        params.put("password", password);

        // Signed with `paramsSign`, not the `paramsSignWithToken` used by `upLoadContent`, and no
        // token is added to the parameters here.
        String sign = EncryptionUtil.paramsSign(params);
        params.put("sign", sign);

        RxHttpUtils.createApi(LoginHttpApi.class).
                login(params).
                compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<LoginBean>() {
            @Override
            protected void onError(String errorMsg) {
                // Any transport error is reported to the caller as `IM_ERROR`.
                callback.onFail(ErrorCode.IM_ERROR.getCode());
            }

            @Override
            protected void onSuccess(LoginBean bean) {
                // Only code 200 counts as success. The session token, chat token and sign key are
                // then saved before the chat token is returned. The chat token is the same
                // `rongToken` key that `cacheConnectIM` reads.
                if (bean.getCode() == 200) {
                    SharePrefUtil.saveString(BaseApplication.getContext() , "token" , bean.getData().getToken());
                    SharePrefUtil.saveString(BaseApplication.getContext() , "rongToken" , bean.getData().getRongToken());
                    SharePrefUtil.saveString(BaseApplication.getContext() , "signKey" , bean.getData().getSignKey());
                    callback.onSuccess(bean.getData().getRongToken());
                }else {
                    // Any other code goes to the caller unchanged, and the server message is shown
                    // as a toast.
                    callback.onFail(bean.getCode());
                    ToastUtils.showToast("" + bean.getMessage());
                }
            }
        });
    }


    /**
     * Builds a fresh record each time instead of mutating the old one.
     */
    public void setLastConversationRecord(String targetId, Conversation.ConversationType conversationType){
        ConversationRecord record = new ConversationRecord();
        record.targetId = targetId;
        record.conversationType = conversationType;
        lastConversationRecord = record;
    }

    public ConversationRecord getLastConversationRecord(){
        return lastConversationRecord;
    }

    public void clearConversationRecord(String targetId){
        // Compares only the target id, so a record with the same id under another conversation
        // type is cleared too. A null record or a different id leaves it untouched.
        if (lastConversationRecord != null && lastConversationRecord.targetId.equals(targetId)){
            lastConversationRecord = null;
        }
    }

    public void updateGroupInfoCache(String groupId, String groupName, Uri portrait) {
        // Uses the same refresh rule as `updateUserInfoCache`: a missing entry, a changed name, a
        // null cached portrait or a changed portrait.
        Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(groupId);

        if (null == groupInfo
                || (null != groupInfo && (!groupInfo.getName().equals(groupName)
                || (groupInfo.getPortraitUri() == null || (null != groupInfo.getPortraitUri() && !groupInfo.getPortraitUri().equals(portrait)))))) {
            Group group = new Group(groupId, groupName, portrait);
            RongIM.getInstance().refreshGroupInfoCache(group);
        }
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String nickName) {
        GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);

        // Refreshes when the member has no cached entry or the cached nickname differs from the
        // one given.
        if (null == groupUserInfo
                || (null != groupUserInfo && !groupUserInfo.getNickname().equals(nickName))) {
            GroupUserInfo info = new GroupUserInfo(groupId, userId, nickName);
            RongIM.getInstance().refreshGroupUserInfoCache(info);
        }
    }

    public void mentionedInput() {
        RongMentionManager manager = RongMentionManager.getInstance();
        // Returns false for every conversation type and target.
        IMentionedInputListener mentionedInputListener = new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                return false;
            }
        };
        manager.setMentionedInputListener(mentionedInputListener);
    }

    /**
     * 设置消息免打扰状态
     * @param type
     * @param targetId
     * @param isNotify
     */
    public Boolean setConversationNotificationStatus(Conversation.ConversationType type, String targetId, boolean isNotify , ResultCallback callback){
        // A true `isNotify` sets do-not-disturb and false sets normal notifications.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId,
                isNotify ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        LogUtil.d("设置消息免打扰" + conversationNotificationStatus + "  isNotify :" + isNotify);
                        // On success the callback gets the requested value. On error it gets the
                        // opposite value.
                        callback.onSuccess(isNotify);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                           LogUtil.e("get conversation notification status error, msg:"+ errorCode.getMessage() + ", code:" + errorCode.getValue());
                           callback.onSuccess(!isNotify);
                    }
                });
        // Returns at once, before the SDK answers, always with the opposite of `isNotify`. Only
        // the callback reflects the outcome.
        return !isNotify;
    }

    /**
     * 获取免打扰状态
     * @param type
     * @param targetId
     */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId , ResultCallback callback){
        RongIM.getInstance().getConversationNotificationStatus(type, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The callback reports true for do-not-disturb, for a null status and for any
                // error. It reports false only for a non-null status other than do-not-disturb.
                if (conversationNotificationStatus != null) {
                    LogUtil.d("获取消息免打扰" + conversationNotificationStatus);
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {//免打扰
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }else {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onSuccess(true);
            }
        });
    }

    /**
     * 获取会话是否为置顶
     *
     * @param type     会话的类型
     * @param targetId 会话的 id 值
     */
    public void getConversationIsOnTop(Conversation.ConversationType type, String targetId , ResultCallback callback) {
        // Reports true only when the conversation exists and is pinned. A missing conversation or
        // a lookup error both report false.
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {

                if (conversation != null) {
                    callback.onSuccess(conversation.isTop());
                }else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onSuccess(false);

            }
        });
    }

    /**
     * 设置会话是否置顶
     * @param type
     * @param targetId
     * @param isTop
     */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop , ResultCallback callback) {
        // Reports the requested value on success and the opposite value on error.
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callback.onSuccess(isTop);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onSuccess(!isTop);
            }
        });
    }

    /**
     * 清空会话以及会话所有的聊天信息
     */
    public void clearConversationAndMessage(String targetId , Conversation.ConversationType conversationType){
        // Looks the conversation up first, then clears its messages. It removes the conversation
        // only after the clear succeeds. The clear still runs if the lookup returns a null
        // conversation, and errors at either step are ignored.
        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(conversationType , targetId , null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

}
