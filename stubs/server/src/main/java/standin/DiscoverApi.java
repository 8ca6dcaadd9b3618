// Stand-in server (stubs/server): the moments, communities and complaints of the app's backend. A
// moment is seen by its author and the author's friends.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StubServer.Fail;
import standin.StubServer.Req;

/**
 * Serves the moment, discovery and complaint routes from the shared store, taking the store's lock
 * around list reads and writes. Feeds walk the posts from last added to first, so the newest come
 * first, and keep only those the filter passes. A moment can be seen by its author, or by a viewer
 * whose friend record for the author exists and is not status "3". Each listed moment carries its
 * likes and comments, built with the viewer's own remarks for the users named.
 */
class DiscoverApi {
    /** The kinds of complaint, as the complaint screen lists them. */
    private static final String[] COMPLAINT_TYPES = {"发布不适当内容", "存在欺诈骗钱行为", "此账号可能被盗用", "存在侵权行为", "冒充他人"};
    private final Store store;
    private final GroupApi groups;

    DiscoverApi(StubServer server, GroupApi groups) {
        this.groups = groups;
        store = server.store;
        server.route("/app/v1/find/sendDynamicInfo", 201, this::sendDynamicInfo);
        server.route("/app/v1/find/getDynamicInfoList", 200, req -> feed(req, p -> sees(req.user.id, p.userId)));
        server.route("/app/v1/personalCenter/albumList", 200, req -> feed(req, p -> p.userId.equals(req.user.id)));
        server.route("/app/v1/friend/friendCircleList", 200, req -> feed(req,
                p -> p.userId.equals(req.get("userId")) && sees(req.user.id, p.userId)));
        server.route("/app/v1/find/addOrCancelDynamicLike", 201, this::like);
        server.route("/app/v1/find/getDynamicCommentList", 200, req -> comments(req, post(req)));
        server.route("/app/v1/find/sendDynamicComment", 201, this::sendDynamicComment);
        server.route("/app/v1/find/delDynamicInfo", 201, this::delDynamicInfo);
        server.route("/app/v1/find/getGroupInfoList", 200, this::getGroupInfoList);
        server.route("/app/v1/friend/getComplaintTypeList", 200, req -> complaintTypes());
        server.route("/app/v1/friend/addComplaintInfo", 200, this::addComplaintInfo);
    }

    /** One sees one's own posts and those of the friends one hasn't blacklisted. */
    private boolean sees(String viewerId, String authorId) {
        Store.Friend f = store.friend(viewerId, authorId);
        return viewerId.equals(authorId) || f != null && !"3".equals(f.status);
    }

    private interface PostFilter {
        boolean test(Store.Post post);
    }

    private Object sendDynamicInfo(Req req) {
        if (req.get("content").trim().isEmpty()) {
            throw new Fail(400, "请输入这一刻的想法");
        }
        Store.Post post = new Store.Post();
        post.id = store.nextId();
        post.userId = req.user.id;
        post.content = req.get("content");
        post.pictures.addAll(req.ids("imageUrl"));
        post.position = req.get("position");
        post.time = System.currentTimeMillis();
        synchronized (store) {
            store.posts.add(post);
        }
        req.message = "发布成功";
        return null;
    }

    private Object feed(Req req, PostFilter filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Store.Post p = store.posts.get(i);
                if (filter.test(p)) {
                    list.add(post(req.user.id, p));
                }
            }
        }
        return StubServer.page(list, req);
    }

    private String note(String viewerId, String userId) {
        Store.Friend f = store.friend(viewerId, userId);
        return f == null ? "" : f.note;
    }

    private Map<String, Object> post(String viewerId, Store.Post p) {
        Store.User author = store.byId(p.userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", p.id);
        item.put("userId", Long.parseLong(p.userId));
        item.put("isLike", p.likes.contains(viewerId) ? 1 : 0);
        item.put("likeCount", p.likes.size());
        item.put("userNote", note(viewerId, p.userId));
        item.put("userNickname", author.nickname);
        item.put("userAvatar", store.pictureUrl(author.avatar));
        item.put("createTime", StubServer.time(p.time));
        item.put("position", p.position);
        item.put("content", p.content);
        List<String> urls = new ArrayList<>();
        for (String key : p.pictures) {
            urls.add(store.pictureUrl(key));
        }
        item.put("imageUrl", String.join(",", urls));
        List<Map<String, Object>> likes = new ArrayList<>();
        for (String userId : p.likes) {
            Store.User u = store.byId(userId);
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("userAvatar", store.pictureUrl(u.avatar));
            like.put("nickname", u.nickname);
            likes.add(like);
        }
        item.put("dynamicLikeResponseList", likes);
        item.put("dynamicCommentResponseList", commentList(viewerId, p));
        return item;
    }

    private List<Map<String, Object>> commentList(String viewerId, Store.Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Comment c : p.comments) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.id);
            item.put("userNote", note(viewerId, c.userId));
            item.put("userNickname", store.byId(c.userId).nickname);
            item.put("userAvatar", store.pictureUrl(store.byId(c.userId).avatar));
            item.put("createTime", StubServer.time(c.time));
            item.put("replyUserId", c.replyUserId);
            item.put("replyUserNote", c.replyUserId.isEmpty() ? "" : note(viewerId, c.replyUserId));
            item.put("replyUserNickname", c.replyUserId.isEmpty() ? "" : store.byId(c.replyUserId).nickname);
            item.put("content", c.content);
            list.add(item);
        }
        return list;
    }

    /** The post the request names, when the asker may see it. */
    private Store.Post post(Req req) {
        synchronized (store) {
            for (Store.Post p : store.posts) {
                if (p.id.equals(req.get("dynamicId")) && sees(req.user.id, p.userId)) {
                    return p;
                }
            }
        }
        throw new Fail(400, "动态不存在");
    }

    /** type "1" likes, "0" takes the like back. */
    private Object like(Req req) {
        Store.Post post = post(req);
        synchronized (store) {
            post.likes.remove(req.user.id);
            if ("1".equals(req.get("type"))) {
                post.likes.add(req.user.id);
            }
        }
        return null;
    }

    private Object comments(Req req, Store.Post post) {
        synchronized (store) {
            return commentList(req.user.id, post);
        }
    }

    private Object sendDynamicComment(Req req) {
        Store.Post post = post(req);
        if (req.get("content").trim().isEmpty()) {
            throw new Fail(400, "请输入评论内容");
        }
        Store.Comment comment = new Store.Comment();
        comment.id = store.nextId();
        comment.userId = req.user.id;
        comment.content = req.get("content");
        comment.time = System.currentTimeMillis();
        synchronized (store) {
            for (Store.Comment c : post.comments) {
                if (c.id.equals(req.get("parentId"))) {
                    comment.replyUserId = c.userId;
                }
            }
            post.comments.add(comment);
        }
        return null;
    }

    private Object delDynamicInfo(Req req) {
        Store.Post post = post(req);
        if (!post.userId.equals(req.user.id)) {
            throw new Fail(403, "只能删除自己的动态");
        }
        synchronized (store) {
            store.posts.remove(post);
        }
        req.message = "删除成功";
        return null;
    }

    /**
     * Groups whose name holds the keyword. status: "0" not joined, "1" applied, "2" a member.
     * Groups keep no place here, so the distance is left empty.
     */
    private Object getGroupInfoList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Group g : store.groups) {
                if (!g.name.contains(req.get("name"))) {
                    continue;
                }
                Map<String, Object> item = groups.summary(g, req.user.id);
                boolean applied = false;
                for (Store.GroupApply a : store.groupApplies) {
                    applied |= a.groupId.equals(g.id) && a.userId.equals(req.user.id) && "1".equals(a.status);
                }
                item.put("status", g.member(req.user.id) != null ? "2" : applied ? "1" : "0");
                item.put("distance", "");
                list.add(item);
            }
        }
        return StubServer.page(list, req);
    }

    private Object complaintTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < COMPLAINT_TYPES.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(i + 1));
            item.put("title", COMPLAINT_TYPES[i]);
            list.add(item);
        }
        return list;
    }

    private Object addComplaintInfo(Req req) {
        String record = req.get("transactionRecord");
        if (record.length() < 10 || record.length() > 200 || req.get("mobile").length() != 11) {
            throw new Fail(400, "请检查投诉内容与手机号");
        }
        if (store.byId(req.get("beUserId")) == null && store.group(req.get("beUserId")) == null) {
            throw new Fail(400, "投诉对象不存在");
        }
        Store.Complaint c = new Store.Complaint();
        c.id = store.nextId();
        c.userId = req.user.id;
        c.beUserId = req.get("beUserId");
        c.typeId = req.get("typeId");
        c.transactionRecord = record;
        c.mobile = req.get("mobile");
        c.productPhoto = req.get("productPhoto");
        c.chatPicture = req.get("chatPicture");
        c.beUserPicture = req.get("beUserPicture");
        synchronized (store) {
            store.complaints.add(c);
        }
        req.message = "投诉已提交";
        return null;
    }
}
