// Stand-in server (stubs/server): the friend endpoints of the app's backend.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StubServer.Fail;
import standin.StubServer.Req;

/**
 * Serves the friend, search, friend-request, blacklist, remark and label routes from the shared
 * store. A friend record belongs to its owner, and status "3" on it marks the friend as
 * blacklisted. Sending a friend request, or accepting one, also delivers a private contact
 * notification through the server's chat side.
 */
class FriendApi {
    private final Store store;
    private final StubServer server;

    FriendApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.route("/app/v1/friend/getUserInfoByUserId", 200, this::getUserInfoByUserId);
        server.route("/app/v1/friend/getMailList", 200, this::getMailList);
        server.route("/app/v1/friend/getSearchUser", 200, this::getSearchUser);
        server.route("/app/v1/friend/addFriendApplication", 201, this::addFriendApplication);
        server.route("/app/v1/friend/getFriendApplicationList", 200, this::getFriendApplicationList);
        server.route("/app/v1/friend/updateFriendApplication", 200, this::updateFriendApplication);
        server.route("/app/v1/friend/setFriendStar", 201, this::setFriendStar);
        server.route("/app/v1/friend/addOrDelBlack", 201, this::addOrDelBlack);
        server.route("/app/v1/friend/delFriendInfo", 201, this::delFriendInfo);
        server.route("/app/v1/friend/myBlackList", 200, this::myBlackList);
        server.route("/app/v1/friend/setFriendNote", 201, this::setFriendNote);
        server.route("/app/v1/friend/createLabelInfo", 201, this::createLabelInfo);
        server.route("/app/v1/friend/myLabelInfoList", 200, this::myLabelInfoList);
        server.route("/app/v1/friend/getLabelInfo", 201, this::getLabelInfo);
        server.route("/app/v1/friend/addOrRemoveLabelUser", 201, this::addOrRemoveLabelUser);
        server.route("/app/v1/friend/updateLabelInfo", 201, this::updateLabelInfo);
        server.route("/app/v1/friend/removeLabelInfo", 201, this::removeLabelInfo);
    }

    private Object getUserInfoByUserId(Req req) {
        Store.User user = store.byId(req.get("friendId"));
        if (user == null) {
            throw new Fail(400, "用户不存在");
        }
        Store.Friend friend = store.friend(req.user.id, user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.id);
        data.put("nickname", user.nickname);
        data.put("avatar", user.avatar);
        data.put("account", user.account);
        data.put("isFriend", friend == null ? "0" : "1");
        data.put("userNote", friend == null ? "" : friend.note);
        data.put("isStar", friend == null ? "0" : String.valueOf(friend.isStar));
        data.put("status", friend == null ? "" : friend.status);
        data.put("mobile", friend == null ? "" : friend.mobile);
        data.put("userDescribe", friend == null ? "" : friend.describe);
        data.put("userRelatedPictures", friend == null ? "" : store.pictureUrl(friend.picture));
        List<Map<String, Object>> labels = new ArrayList<>();
        synchronized (store) {
            for (Store.Label label : store.labels) {
                if (label.ownerId.equals(req.user.id) && label.userIds.contains(user.id)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", label.id);
                    item.put("labelTitle", label.title);
                    labels.add(item);
                }
            }
        }
        data.put("labelInfoResponseList", labels);
        return data;
    }

    /** The friends that aren't blacklisted, whose name or remark holds the keyword. */
    private Object getMailList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Friend f : store.friends) {
                Store.User user = store.byId(f.friendId);
                if (!f.ownerId.equals(req.user.id) || "3".equals(f.status)
                        || !(user.nickname.contains(req.get("keyWord")) || f.note.contains(req.get("keyWord")))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("friendId", user.id);
                item.put("nickname", user.nickname);
                item.put("friendNote", f.note);
                item.put("avatar", user.avatar);
                item.put("isStar", f.isStar);
                item.put("status", f.status);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Users whose account, phone or nickname holds the keyword. isFriend: "1" a friend, "3"
     * blacklisted, "10" a request is waiting, "4" anyone else (oneself included: the app refuses that).
     */
    private Object getSearchUser(Req req) {
        String keyword = req.get("keyword");
        if (keyword.isEmpty()) {
            throw new Fail(400, "请输入搜索内容");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users) {
                if (!(u.account.contains(keyword) || u.mobile.contains(keyword) || u.nickname.contains(keyword))) {
                    continue;
                }
                Store.Friend f = store.friend(req.user.id, u.id);
                String isFriend = f == null ? (waiting(req.user.id, u.id) != null ? "10" : "4")
                        : "3".equals(f.status) ? "3" : "1";
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", u.id);
                item.put("isFriend", isFriend);
                item.put("nickname", u.nickname);
                item.put("avatar", u.avatar);
                list.add(item);
            }
        }
        return StubServer.page(list, req);
    }

    private Store.Application waiting(String fromId, String toId) {
        for (Store.Application a : store.applications) {
            if (a.fromId.equals(fromId) && a.toId.equals(toId) && "0".equals(a.status)) {
                return a;
            }
        }
        return null;
    }

    private Object addFriendApplication(Req req) {
        Store.User target = store.byId(req.get("friendId"));
        if (target == null) {
            throw new Fail(400, "用户不存在");
        }
        if (target.id.equals(req.user.id)) {
            throw new Fail(400, "不能添加自己为好友");
        }
        if (store.friend(req.user.id, target.id) != null) {
            throw new Fail(400, "对方已是你的好友");
        }
        synchronized (store) {
            Store.Application a = waiting(req.user.id, target.id);
            if (a == null) {
                a = new Store.Application();
                a.id = store.nextId();
                a.fromId = req.user.id;
                a.toId = target.id;
                store.applications.add(a);
            }
            a.reason = req.get("verificationInformation");
        }
        notifyContact(req.user.id, target.id, "Request", req.user.nickname + "请求添加你为好友");
        return null;
    }

    private Object getFriendApplicationList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = store.applications.size() - 1; i >= 0; i--) {
                Store.Application a = store.applications.get(i);
                if (!a.toId.equals(req.user.id)) {
                    continue;
                }
                Store.User from = store.byId(a.fromId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", a.id);
                item.put("status", a.status);
                item.put("userNickname", from.nickname);
                item.put("userAvatar", from.avatar);
                item.put("verificationInformation", a.reason);
                list.add(item);
            }
        }
        return StubServer.page(list, req);
    }

    /** Status "1" accepts: both become friends and the requester hears of it. "2" refuses. */
    private Object updateFriendApplication(Req req) {
        Store.Application a = null;
        synchronized (store) {
            for (Store.Application x : store.applications) {
                if (x.id.equals(req.get("id")) && x.toId.equals(req.user.id)) {
                    a = x;
                }
            }
        }
        if (a == null || !"0".equals(a.status)) {
            throw new Fail(400, "申请不存在或已处理");
        }
        a.status = req.get("status");
        if ("1".equals(a.status)) {
            store.befriend(a.fromId, a.toId);
            notifyContact(a.toId, a.fromId, "AcceptResponse", req.user.nickname + "通过了你的好友申请");
        }
        return null;
    }

    private Store.Friend myFriend(Req req) {
        Store.Friend f = store.friend(req.user.id, req.get("friendId"));
        if (f == null) {
            throw new Fail(400, "对方不是你的好友");
        }
        return f;
    }

    private Object setFriendStar(Req req) {
        myFriend(req).isStar = "1".equals(req.get("type")) ? 1 : 0;
        return null;
    }

    private Object addOrDelBlack(Req req) {
        myFriend(req).status = "1".equals(req.get("type")) ? "3" : "1";
        return null;
    }

    /** Ends the friendship on the asker's side; id is the friend's user id. */
    private Object delFriendInfo(Req req) {
        synchronized (store) {
            if (!store.friends.removeIf(f -> f.ownerId.equals(req.user.id) && f.friendId.equals(req.get("id")))) {
                throw new Fail(400, "对方不是你的好友");
            }
        }
        return null;
    }

    private Object myBlackList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Friend f : store.friends) {
                if (f.ownerId.equals(req.user.id) && "3".equals(f.status)) {
                    Store.User user = store.byId(f.friendId);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userId", user.id);
                    item.put("nickname", user.nickname);
                    item.put("userNote", f.note);
                    item.put("avatar", user.avatar);
                    list.add(item);
                }
            }
        }
        return StubServer.page(list, req);
    }

    /** The friend's remark, phone, description, picture and labels (exactly those listed). */
    private Object setFriendNote(Req req) {
        Store.Friend f = myFriend(req);
        f.note = req.get("note");
        f.mobile = req.get("mobile");
        f.describe = req.get("describe");
        f.picture = req.get("relatedPicture");
        List<String> ids = req.ids("labelIds");
        synchronized (store) {
            for (Store.Label label : store.labels) {
                if (label.ownerId.equals(req.user.id)) {
                    label.userIds.remove(f.friendId);
                    if (ids.contains(label.id)) {
                        label.userIds.add(f.friendId);
                    }
                }
            }
        }
        return null;
    }

    private Store.Label myLabel(Req req) {
        synchronized (store) {
            for (Store.Label label : store.labels) {
                if (label.id.equals(req.get("labelId")) && label.ownerId.equals(req.user.id)) {
                    return label;
                }
            }
        }
        throw new Fail(400, "标签不存在");
    }

    private Object createLabelInfo(Req req) {
        if (req.get("labelTitle").isEmpty()) {
            throw new Fail(400, "请输入标签名称");
        }
        Store.Label label = new Store.Label();
        label.id = store.nextId();
        label.ownerId = req.user.id;
        label.title = req.get("labelTitle");
        label.userIds.addAll(req.ids("userIds"));
        synchronized (store) {
            store.labels.add(label);
        }
        return null;
    }

    private Object myLabelInfoList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Label label : store.labels) {
                if (label.ownerId.equals(req.user.id)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", label.id);
                    item.put("labelTitle", label.title);
                    item.put("userCount", label.userIds.size());
                    item.put("select", 0);
                    list.add(item);
                }
            }
        }
        return StubServer.page(list, req);
    }

    private Object getLabelInfo(Req req) {
        Store.Label label = myLabel(req);
        List<Map<String, Object>> users = new ArrayList<>();
        synchronized (store) {
            for (String id : label.userIds) {
                Store.User user = store.byId(id);
                Store.Friend f = store.friend(req.user.id, id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("userId", id);
                item.put("nickname", user.nickname);
                item.put("avatar", user.avatar);
                item.put("userNote", f == null ? "" : f.note);
                users.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("labelTitle", label.title);
        data.put("labelUserResponseList", users);
        return data;
    }

    /** type "1" adds the users, "0" removes them. */
    private Object addOrRemoveLabelUser(Req req) {
        Store.Label label = myLabel(req);
        synchronized (store) {
            for (String id : req.ids("userId")) {
                label.userIds.remove(id);
                if ("1".equals(req.get("type"))) {
                    label.userIds.add(id);
                }
            }
        }
        return null;
    }

    private Object updateLabelInfo(Req req) {
        if (req.get("labelTitle").isEmpty()) {
            throw new Fail(400, "请输入标签名称");
        }
        myLabel(req).title = req.get("labelTitle");
        return null;
    }

    private Object removeLabelInfo(Req req) {
        Store.Label label = myLabel(req);
        synchronized (store) {
            store.labels.remove(label);
        }
        return null;
    }

    private void notifyContact(String sourceId, String targetId, String operation, String message) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("operation", operation);
        content.put("sourceUserId", sourceId);
        content.put("targetUserId", targetId);
        content.put("message", message);
        server.chat.deliver(targetId, "PRIVATE", sourceId, sourceId, "RC:ContactNtf", StubServer.GSON.toJson(content));
    }
}
