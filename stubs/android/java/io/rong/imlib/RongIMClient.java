// Stand-in for the chat SDK (io.rong, not served): the client. It connects with the chat token at
// the stand-in server, sends there, fetches this user's messages while connected and keeps the
// conversations in memory.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * Where the SDK keeps a long-lived connection and a message database on the device, this client
 * makes one HTTP form post per call and keeps everything in memory only. Once connected, a
 * background loop fetches, then sleeps 300 ms, until the session changes. A session counter,
 * raised by init, connect and logout, makes connect answers, fetch loops and fetched messages from
 * an older session drop out. Connect and send results reach their callbacks on the main thread.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Gson GSON = new Gson();
    /** Message types by their wire name. */
    private static final Map<String, Class<? extends MessageContent>> TYPES = new LinkedHashMap<>();
    private static final long POLL_MILLIS = 300;

    static {
        registerMessageType("RC:TxtMsg", TextMessage.class);
        registerMessageType("RC:ImgMsg", ImageMessage.class);
        registerMessageType("RC:LBSMsg", LocationMessage.class);
        registerMessageType("RC:ContactNtf", ContactNotificationMessage.class);
        registerMessageType("RC:GrpNtf", GroupNotificationMessage.class);
    }

    private String serverUrl = "http://localhost/";
    private Handler mainHandler;
    private final ExecutorService io = Executors.newCachedThreadPool();
    private volatile String token;
    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile int session;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private OnReceiveMessageListener receiveListener;
    /** Told of every change to the conversations, on the main thread. */
    public final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    /** The conversation on screen, whose messages arrive read. */
    public String openConversation;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Points the client at a private deployment of the chat server. */
    public static void setServerInfo(String naviServer, String fileServer) {
        // Only the navi address is used, as the base of every post; fileServer is ignored, unlike
        // the SDK, which uploads media there.
        INSTANCE.serverUrl = naviServer.endsWith("/") ? naviServer : naviServer + "/";
    }

    public static void registerMessageType(String objectName, Class<? extends MessageContent> type) {
        TYPES.put(objectName, type);
    }

    /** Starts afresh: disconnected, no conversations, no listeners. */
    public void init(Context context) {
        session++;
        mainHandler = new Handler(Looper.getMainLooper());
        token = null;
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        synchronized (conversations) {
            conversations.clear();
        }
        changeListeners.clear();
        receiveListener = null;
        openConversation = null;
    }

    /**
     * timeLimit is ignored here, unlike the SDK, which gives up connecting after that many
     * seconds.
     */
    public void connect(final String token, int timeLimit, final ConnectCallback callback) {
        final int mySession = ++session;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
        io.execute(() -> {
            JsonObject answer = post("rong/connect", "token", token);
            mainHandler.post(() -> {
                if (mySession != session) {
                    return;
                }
                if (answer != null && answer.get("code").getAsInt() == 200) {
                    this.token = token;
                    currentUserId = answer.getAsJsonObject("data").get("userId").getAsString();
                    status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(currentUserId);
                    io.execute(() -> poll(mySession));
                } else {
                    status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
                    callback.onError(answer == null ? ConnectionErrorCode.RC_NET_UNAVAILABLE
                            : ConnectionErrorCode.of(answer.get("code").getAsInt()));
                }
            });
        });
    }

    /** Disconnects; the next user starts with no conversations. Listeners stay. */
    public void logout() {
        // Unlike the SDK, whose stored conversations stay on the device after logout, this drops
        // them from memory.
        session++;
        token = null;
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        synchronized (conversations) {
            conversations.clear();
        }
        openConversation = null;
        notifyChanged();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    private void poll(int mySession) {
        while (mySession == session) {
            JsonObject answer = post("rong/fetch", "token", token);
            if (answer != null && answer.get("code").getAsInt() == 200) {
                JsonArray list = answer.getAsJsonArray("data");
                final int[] left = {list.size()};
                for (JsonElement element : list) {
                    final Message message = decode(element.getAsJsonObject());
                    mainHandler.post(() -> {
                        if (mySession == session && message != null) {
                            receive(message, --left[0]);
                        }
                    });
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void receive(Message message, int left) {
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
        synchronized (conversations) {
            message.setMessageId(nextMessageId++);
            conversation.messages.add(message);
            if (!key(message.getConversationType(), message.getTargetId()).equals(openConversation)) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        if (receiveListener != null) {
            receiveListener.onReceived(message, left);
        }
        notifyChanged();
    }

    /**
     * The message gets its id and joins its conversation only after the server accepts it, so
     * onAttached sees no new id and a failed send leaves nothing behind; the SDK stores the
     * message first. Every failure is reported as RC_NET_UNAVAILABLE, whatever code the server
     * gave.
     */
    public void sendMessage(final Message message, final IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onAttached(message);
        }
        final String objectName = objectName(message.getContent());
        final String type = message.getConversationType().name();
        io.execute(() -> {
            JsonObject answer = post("rong/send", "token", token, "type", type, "targetId", message.getTargetId(),
                    "objectName", objectName, "content", GSON.toJson(message.getContent()));
            mainHandler.post(() -> {
                if (answer != null && answer.get("code").getAsInt() == 200) {
                    Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
                    synchronized (conversations) {
                        message.setMessageId(nextMessageId++);
                        conversation.messages.add(message);
                    }
                    notifyChanged();
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                } else if (callback != null) {
                    callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        });
    }

    public void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::notifyChanged);
            return;
        }
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    public static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** The conversation, made when create is set and it doesn't exist yet. */
    public Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        synchronized (conversations) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null && create) {
                conversation = new Conversation(type, targetId);
                conversations.put(key(type, targetId), conversation);
            }
            return conversation;
        }
    }

    /** The conversations of these types (all when none given), top first, then newest first. */
    public List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (conversations) {
            for (Conversation c : conversations.values()) {
                if (types == null || types.length == 0 || java.util.Arrays.asList(types).contains(c.getConversationType())) {
                    list.add(c);
                }
            }
        }
        list.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (conversations) {
            conversations.remove(key(type, targetId));
        }
        notifyChanged();
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, Message[] messages) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            synchronized (conversations) {
                for (Message m : messages) {
                    for (Iterator<Message> it = conversation.messages.iterator(); it.hasNext(); ) {
                        if (it.next().getMessageId() == m.getMessageId()) {
                            it.remove();
                        }
                    }
                }
            }
        }
        notifyChanged();
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        cleanHistoryMessages(type, targetId, recordTime, true, callback);
    }

    /**
     * cleanRemote is ignored, so messages are dropped only from memory and never on the server as
     * in the SDK. onSuccess is called even when no such conversation exists.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote, OperationCallback callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            synchronized (conversations) {
                conversation.messages.removeIf(m -> m.getSentTime() <= recordTime);
            }
            notifyChanged();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> latest = new ArrayList<>();
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            synchronized (conversations) {
                List<Message> all = conversation.messages;
                latest.addAll(all.subList(Math.max(0, all.size() - count), all.size()));
            }
        }
        callback.onSuccess(latest);
    }

    /** Read receipts go nowhere: no one here shows them. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp, IRongCallback.ISendMessageCallback callback) {
    }

    /**
     * Only the unread count here is cleared; the SDK also syncs the read status to the user's
     * other devices.
     */
    public void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
            notifyChanged();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static String objectName(MessageContent content) {
        for (Map.Entry<String, Class<? extends MessageContent>> e : TYPES.entrySet()) {
            if (e.getValue() == content.getClass()) {
                return e.getKey();
            }
        }
        throw new IllegalArgumentException("unregistered message type " + content.getClass());
    }

    private static Message decode(JsonObject json) {
        Class<? extends MessageContent> type = TYPES.get(json.get("objectName").getAsString());
        if (type == null) {
            return null;
        }
        Message message = Message.obtain(json.get("targetId").getAsString(),
                Conversation.ConversationType.valueOf(json.get("type").getAsString()),
                GSON.fromJson(json.get("content").getAsString(), type));
        message.setSenderUserId(json.get("senderUserId").getAsString());
        message.setSentTime(json.get("sentTime").getAsLong());
        return message;
    }

    /** A form post to the stand-in server; null when it can't be reached. */
    private JsonObject post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i > 0 ? "&" : "").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
            }
            return GSON.fromJson(bytes.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum ConnectionErrorCode {
        /**
         * Only three of the SDK's connection codes exist; of maps every other server code to
         * RC_CONN_OTHER.
         */
        RC_NET_UNAVAILABLE(30002), RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_OTHER(31000);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        static ConnectionErrorCode of(int value) {
            for (ConnectionErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return RC_CONN_OTHER;
        }
    }

    public enum ErrorCode {
        /**
         * The only error code here; the SDK defines many.
         */
        RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
