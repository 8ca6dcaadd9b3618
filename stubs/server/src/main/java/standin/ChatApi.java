// Stand-in server (stubs/server): the chat cloud's server side. It maps chat tokens to users, keeps
// each user's undelivered messages and hands them over when the client fetches.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.StubServer.Fail;
import standin.StubServer.Req;

public class ChatApi {
    /** Answered to a chat token that no user holds (the SDK's RC_CONN_TOKEN_INCORRECT). */
    public static final int TOKEN_INCORRECT = 31004;
    private final Store store;
    private final Map<String, List<Map<String, Object>>> inboxes = new ConcurrentHashMap<>();

    ChatApi(StubServer server) {
        store = server.store;
        server.routeUnsigned("/rong/connect", this::connect);
        server.routeUnsigned("/rong/send", this::send);
        server.routeUnsigned("/rong/fetch", this::fetch);
    }

    private Store.User user(Req req) {
        Store.User user = store.byRongToken(req.get("token"));
        if (user == null) {
            throw new Fail(TOKEN_INCORRECT, "token incorrect");
        }
        return user;
    }

    private Object connect(Req req) {
        return Collections.singletonMap("userId", user(req).id);
    }

    private Object send(Req req) {
        post(user(req).id, req.get("type"), req.get("targetId"), req.get("objectName"), req.get("content"));
        return null;
    }

    private Object fetch(Req req) {
        List<Map<String, Object>> inbox = inbox(user(req).id);
        synchronized (inbox) {
            List<Map<String, Object>> out = new ArrayList<>(inbox);
            inbox.clear();
            return out;
        }
    }

    private List<Map<String, Object>> inbox(String userId) {
        return inboxes.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /**
     * Sends a message from one user: a PRIVATE one to its target, a GROUP one to the group's other
     * members. Each receiver sees it in the conversation with the sender (private) or the group.
     */
    public void post(String fromUserId, String type, String targetId, String objectName, String contentJson) {
        if ("GROUP".equals(type)) {
            for (String member : store.groupMemberIds(targetId)) {
                if (!member.equals(fromUserId)) {
                    deliver(member, type, targetId, fromUserId, objectName, contentJson);
                }
            }
        } else {
            deliver(targetId, type, fromUserId, fromUserId, objectName, contentJson);
        }
    }

    /** Puts one message into a user's inbox, as seen from that user's side. */
    public void deliver(String toUserId, String type, String targetId, String senderId, String objectName, String contentJson) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("targetId", targetId);
        message.put("senderUserId", senderId);
        message.put("objectName", objectName);
        message.put("content", contentJson);
        message.put("sentTime", System.currentTimeMillis());
        List<Map<String, Object>> inbox = inbox(toUserId);
        synchronized (inbox) {
            inbox.add(message);
        }
    }
}
