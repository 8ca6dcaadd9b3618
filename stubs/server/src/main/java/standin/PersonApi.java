// Stand-in server (stubs/server): the personal-centre endpoints of the app's backend: notes,
// collections of chat records, real-name records, and the phone and password changes.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StubServer.Fail;
import standin.StubServer.Req;

/**
 * Reads and writes notes, collected chat records and the real-name, mobile and password fields of
 * the request's user in the shared in-memory Store, locking the store around each list change.
 */
class PersonApi {
    private final Store store;
    private final AccountApi accounts;

    PersonApi(StubServer server, AccountApi accounts) {
        this.accounts = accounts;
        store = server.store;
        server.route("/app/v1/personalCenter/collectionChatRecord", 201, this::collectionChatRecord);
        server.route("/app/v1/personalCenter/collectionInfoList", 200, this::collectionInfoList);
        server.route("/app/v1/personalCenter/delCollectionInfo", 201, this::delCollectionInfo);
        server.route("/app/v1/personalCenter/addNoteInfo", 201, this::addNoteInfo);
        server.route("/app/v1/personalCenter/noteInfoList", 200, this::noteInfoList);
        server.route("/app/v1/personalCenter/getRealCardRecord", 200, this::getRealCardRecord);
        server.route("/app/v1/personalCenter/addRealCardRecord", 201, this::saveRealCardRecord);
        server.route("/app/v1/personalCenter/updateRealCardRecord", 201, this::saveRealCardRecord);
        server.route("/app/v1/user/updateMobile", 200, this::updateMobile);
        server.route("/app/v1/user/updataPassword", 200, this::updataPassword);
    }

    private Object collectionChatRecord(Req req) {
        Store.Collection c = new Store.Collection();
        c.id = store.nextId();
        c.userId = req.user.id;
        c.type = req.get("collectionType");
        c.content = req.get("chatRecord");
        c.fromId = req.get("fromId");
        c.time = System.currentTimeMillis();
        synchronized (store) {
            store.collections.add(c);
        }
        req.message = "收藏成功";
        return null;
    }

    private Object collectionInfoList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = store.collections.size() - 1; i >= 0; i--) {
                Store.Collection c = store.collections.get(i);
                if (!c.userId.equals(req.user.id) || !c.content.contains(req.get("content"))) {
                    continue;
                }
                Store.User from = store.byId(c.fromId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.id);
                item.put("type", c.type);
                item.put("content", c.content);
                item.put("userNickname", from == null ? "" : from.nickname);
                item.put("userAvatar", from == null ? "" : store.pictureUrl(from.avatar));
                item.put("updateTime", StubServer.time(c.time));
                list.add(item);
            }
        }
        return StubServer.page(list, req);
    }

    private Object delCollectionInfo(Req req) {
        synchronized (store) {
            if (!store.collections.removeIf(c -> c.id.equals(req.get("collectionId")) && c.userId.equals(req.user.id))) {
                throw new Fail(400, "收藏不存在");
            }
        }
        req.message = "删除成功";
        return null;
    }

    private Object addNoteInfo(Req req) {
        if (req.get("content").trim().isEmpty()) {
            throw new Fail(400, "请输入笔记内容");
        }
        Store.Note note = new Store.Note();
        note.id = store.nextId();
        note.userId = req.user.id;
        note.content = req.get("content");
        note.pictures.addAll(req.ids("imageUrl"));
        note.time = System.currentTimeMillis();
        synchronized (store) {
            store.notes.add(note);
        }
        req.message = "保存成功";
        return null;
    }

    private Object noteInfoList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = store.notes.size() - 1; i >= 0; i--) {
                Store.Note n = store.notes.get(i);
                if (!n.userId.equals(req.user.id) || !n.content.contains(req.get("content"))) {
                    continue;
                }
                List<String> urls = new ArrayList<>();
                for (String key : n.pictures) {
                    urls.add(store.pictureUrl(key));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", n.id);
                item.put("content", n.content);
                item.put("imageUrl", String.join(",", urls));
                item.put("userNickname", req.user.nickname);
                item.put("userAvatar", store.pictureUrl(req.user.avatar));
                item.put("updateTime", StubServer.time(n.time));
                list.add(item);
            }
        }
        return StubServer.page(list, req);
    }

    private Object getRealCardRecord(Req req) {
        if (req.user.realName == null) {
            return null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", req.user.realNameId);
        data.put("realName", req.user.realName);
        data.put("realCard", req.user.realCard);
        return data;
    }

    /** Adds the record, or updates the one whose id is given. */
    private Object saveRealCardRecord(Req req) {
        if (req.get("realName").isEmpty() || req.get("realCard").length() < 15) {
            throw new Fail(400, "请输入正确的姓名和身份证号码");
        }
        if (req.params.containsKey("id") && !req.get("id").equals(req.user.realNameId)) {
            throw new Fail(400, "认证记录不存在");
        }
        if (req.user.realNameId == null) {
            req.user.realNameId = store.nextId();
        }
        req.user.realName = req.get("realName");
        req.user.realCard = req.get("realCard");
        req.message = "认证信息已保存";
        return null;
    }

    private Object updateMobile(Req req) {
        String mobile = req.get("mobile");
        if (store.byMobile(mobile) != null) {
            throw new Fail(400, "该手机号已被使用");
        }
        accounts.checkCode("5", mobile, req.get("verifyCode"));
        req.user.mobile = mobile;
        req.message = "修改成功";
        return null;
    }

    /** password is the current one, passwordTwo the new one. */
    private Object updataPassword(Req req) {
        if (!req.user.password.equals(req.get("password"))) {
            throw new Fail(400, "原密码错误");
        }
        if (req.get("passwordTwo").length() < 8) {
            throw new Fail(400, "密码不能少于8位");
        }
        req.user.password = req.get("passwordTwo");
        req.message = "修改成功";
        return null;
    }
}
