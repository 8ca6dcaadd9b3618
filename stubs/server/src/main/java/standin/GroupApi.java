// Stand-in server (stubs/server): the group endpoints of the app's backend. Group changes reach the
// members as group notifications through the chat side.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StubServer.Fail;
import standin.StubServer.Req;

class GroupApi {
    private final Store store;
    private final StubServer server;

    GroupApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.route("/app/v1/group/createGroup", 200, this::createGroup);
    }

    private Object createGroup(Req req) {
        List<String> ids = new ArrayList<>();
        for (String id : req.get("userIds").split(",")) {
            if (!id.isEmpty() && !id.equals(req.user.id) && store.byId(id) != null) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw new Fail(400, "请选择好友");
        }
        Store.Group group = new Store.Group();
        synchronized (store) {
            group.id = "g" + store.nextId();
            Store.Member owner = new Store.Member();
            owner.userId = req.user.id;
            owner.role = 1;
            group.members.add(owner);
            StringBuilder name = new StringBuilder(req.user.nickname);
            for (String id : ids) {
                Store.Member m = new Store.Member();
                m.userId = id;
                group.members.add(m);
                if (group.members.size() <= 3) {
                    name.append("、").append(store.byId(id).nickname);
                }
            }
            group.name = name.toString();
            store.groups.add(group);
        }
        notifyGroup(group, req.user.id, "Create", ids, req.user.nickname + "创建了群聊");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", group.id);
        data.put("name", group.name);
        return data;
    }

    /** Tells each member (and the users it names, who may have just left) of a change to the group. */
    void notifyGroup(Store.Group group, String operatorId, String operation, List<String> targetIds, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("targetUserIds", targetIds == null ? Collections.emptyList() : targetIds);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("operatorUserId", operatorId);
        content.put("operation", operation);
        content.put("data", StubServer.GSON.toJson(data));
        content.put("message", message);
        List<String> to = store.groupMemberIds(group.id);
        if (targetIds != null) {
            for (String id : targetIds) {
                if (!to.contains(id)) {
                    to.add(id);
                }
            }
        }
        for (String id : to) {
            server.chat.deliver(id, "GROUP", group.id, operatorId, "RC:GrpNtf", StubServer.GSON.toJson(content));
        }
    }
}
