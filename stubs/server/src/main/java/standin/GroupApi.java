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

/**
 * Serves the group routes. Each handler checks access through group, manager or owner, which need
 * the asker to be a member, to have a role of 2 or less, or to have role 1. Membership changes go
 * through addMember, which adds nobody twice. Changes are reported through notifyGroup, which
 * sends to the current members and to the users the change names.
 */
class GroupApi {
    private final Store store;
    private final StubServer server;

    GroupApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.route("/app/v1/group/createGroup", 200, this::createGroup);
        server.route("/app/v1/group/groupInfoByGroupId", 200, this::groupInfoByGroupId);
        server.route("/app/v1/group/getMyGroupList", 200, this::getMyGroupList);
        server.route("/app/v1/group/groupInfoByName", 200, this::groupInfoByName);
        server.route("/app/v1/group/getGroupNoteByGroupId", 200, req -> Collections.singletonMap("announcement", group(req).announcement));
        server.route("/app/v1/group/groupMemberByGroupId", 200, this::groupMemberByGroupId);
        server.route("/app/v1/group/groupManagementList", 200, this::groupManagementList);
        server.route("/app/v1/group/groupApplyList", 200, this::groupApplyList);
        server.route("/app/v1/group/invitationJoinGroup", 201, this::invitationJoinGroup);
        server.route("/app/v1/group/kickGroupMember", 201, this::kickGroupMember);
        server.route("/app/v1/group/signOutGroup", 201, this::signOutGroup);
        server.route("/app/v1/group/disbandGroup", 201, this::disbandGroup);
        server.route("/app/v1/group/transferGroup", 201, this::transferGroup);
        server.route("/app/v1/group/setOrCancelGroupManagement", 201, this::setOrCancelGroupManagement);
        server.route("/app/v1/group/updateGroupName", 201, this::updateGroupName);
        server.route("/app/v1/group/updateGroupNote", 201, req -> {
            me(req).note = req.get("groupNote");
            return null;
        });
        server.route("/app/v1/group/updateUserNick", 201, req -> {
            me(req).nickname = req.get("userNick");
            return null;
        });
        server.route("/app/v1/group/updateGroupMember", 201, req -> {
            me(req).saveToMail = "1".equals(req.get("value")) ? 1 : 0;
            return null;
        });
        server.route("/app/v1/group/updateGroupAnnouncement", 201, req -> {
            manager(req).announcement = req.get("announcement");
            return null;
        });
        server.route("/app/v1/group/updateGroupType", 201, req -> {
            owner(req).type = Integer.parseInt(req.get("type"));
            return null;
        });
        server.route("/app/v1/group/updateGroupHowJoin", 201, req -> {
            manager(req).howJoin = Integer.parseInt(req.get("howJoin"));
            return null;
        });
        server.route("/app/v1/group/joinGroup", 201, this::joinGroup);
        server.route("/app/v1/group/joinGroupApply", 201, this::joinGroupApply);
    }

    private Store.Group group(Req req) {
        Store.Group group = store.group(req.get("groupId"));
        if (group == null || group.member(req.user.id) == null) {
            throw new Fail(400, "你不在该群中");
        }
        return group;
    }

    private Store.Member me(Req req) {
        return group(req).member(req.user.id);
    }

    /** The group, when the asker is its owner or an admin. */
    private Store.Group manager(Req req) {
        Store.Group group = group(req);
        if (group.member(req.user.id).role > 2) {
            throw new Fail(403, "您没有该操作的权限");
        }
        return group;
    }

    private Store.Group owner(Req req) {
        Store.Group group = group(req);
        if (group.member(req.user.id).role != 1) {
            throw new Fail(403, "您没有该操作的权限");
        }
        return group;
    }

    Store.Member addMember(Store.Group group, String userId) {
        Store.Member m = group.member(userId);
        if (m == null) {
            m = new Store.Member();
            m.id = store.nextId();
            m.userId = userId;
            group.members.add(m);
        }
        return m;
    }

    private String nick(Store.Group group, Store.Member m) {
        return m.nickname.isEmpty() ? store.byId(m.userId).nickname : m.nickname;
    }

    private Object createGroup(Req req) {
        List<String> ids = new ArrayList<>();
        for (String id : req.ids("userIds")) {
            if (!id.equals(req.user.id) && store.byId(id) != null) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw new Fail(400, "请选择好友");
        }
        Store.Group group = new Store.Group();
        synchronized (store) {
            group.id = "g" + store.nextId();
            addMember(group, req.user.id).role = 1;
            StringBuilder name = new StringBuilder(req.user.nickname);
            for (String id : ids) {
                addMember(group, id);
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

    /** A group as the lists show it, from the asker's side. */
    Map<String, Object> summary(Store.Group group, String userId) {
        Map<String, Object> item = new LinkedHashMap<>();
        Store.Member m = group.member(userId);
        item.put("id", group.id);
        item.put("name", group.name);
        item.put("groupNote", m == null ? "" : m.note);
        item.put("avatar", "");
        item.put("memberCount", group.members.size());
        item.put("isType", group.type);
        item.put("howJoin", String.valueOf(group.howJoin));
        List<Map<String, Object>> avatars = new ArrayList<>();
        for (Store.Member member : group.members) {
            avatars.add(Collections.singletonMap("avatar", store.pictureUrl(store.byId(member.userId).avatar)));
        }
        item.put("groupMemberResponseList", avatars);
        return item;
    }

    private Object groupInfoByGroupId(Req req) {
        Store.Group group = group(req);
        Store.Member m = group.member(req.user.id);
        Map<String, Object> data = summary(group, req.user.id);
        data.put("howJoin", group.howJoin);
        data.put("qrCode", store.baseUrl + "qr/group/" + group.id + ".png");
        data.put("userNick", m.nickname);
        data.put("isSaveMail", m.saveToMail);
        data.put("role", m.role);
        return data;
    }

    private Object getMyGroupList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Group g : store.groups) {
                if (g.member(req.user.id) != null && String.valueOf(g.type).equals(req.get("type"))) {
                    list.add(summary(g, req.user.id));
                }
            }
        }
        return StubServer.page(list, req);
    }

    private Object groupInfoByName(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Group g : store.groups) {
                if (g.name.contains(req.get("name"))) {
                    list.add(summary(g, req.user.id));
                }
            }
        }
        return StubServer.page(list, req);
    }

    private Map<String, Object> member(Store.Group group, Store.Member m) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", m.id);
        item.put("userId", m.userId);
        item.put("userNick", nick(group, m));
        item.put("groupNote", "");
        item.put("avatar", store.pictureUrl(store.byId(m.userId).avatar));
        return item;
    }

    private Object groupMemberByGroupId(Req req) {
        Store.Group group = group(req);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Member m : group.members) {
                list.add(member(group, m));
            }
        }
        return StubServer.page(list, req);
    }

    private Object groupManagementList(Req req) {
        Store.Group group = group(req);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Member m : group.members) {
                if (m.role == 2) {
                    list.add(member(group, m));
                }
            }
        }
        return list;
    }

    private Store.Member memberById(Store.Group group, String memberId) {
        for (Store.Member m : group.members) {
            if (m.id.equals(memberId)) {
                return m;
            }
        }
        throw new Fail(400, "成员不存在");
    }

    private Object invitationJoinGroup(Req req) {
        Store.Group group = group(req);
        List<String> added = new ArrayList<>();
        synchronized (store) {
            for (String id : req.ids("userIds")) {
                if (store.byId(id) != null && group.member(id) == null) {
                    addMember(group, id);
                    added.add(id);
                }
            }
        }
        notifyGroup(group, req.user.id, "Add", added, req.user.nickname + "邀请新成员加入了群聊");
        return null;
    }

    private Object kickGroupMember(Req req) {
        Store.Group group = manager(req);
        List<String> kicked = new ArrayList<>();
        synchronized (store) {
            for (String memberId : req.ids("groupMemberId")) {
                Store.Member m = memberById(group, memberId);
                if (m.role == 1 || m.userId.equals(req.user.id)) {
                    throw new Fail(400, "不能移除群主或自己");
                }
                group.members.remove(m);
                kicked.add(m.userId);
            }
        }
        notifyGroup(group, req.user.id, "Kicked", kicked, req.user.nickname + "移除了群成员");
        return null;
    }

    private Object signOutGroup(Req req) {
        Store.Group group = group(req);
        if (group.member(req.user.id).role == 1) {
            throw new Fail(400, "群主请先转让群或解散群");
        }
        synchronized (store) {
            group.members.remove(group.member(req.user.id));
        }
        notifyGroup(group, req.user.id, "Quit", Collections.singletonList(req.user.id), req.user.nickname + "退出了群聊");
        return null;
    }

    private Object disbandGroup(Req req) {
        Store.Group group = owner(req);
        notifyGroup(group, req.user.id, "Dismiss", null, "群聊已解散");
        synchronized (store) {
            store.groups.remove(group);
        }
        return null;
    }

    private Object transferGroup(Req req) {
        Store.Group group = owner(req);
        Store.Member to = memberById(group, req.get("groupMemberId"));
        group.member(req.user.id).role = 3;
        to.role = 1;
        notifyGroup(group, req.user.id, "Transfer", Collections.singletonList(to.userId), nick(group, to) + "已成为新群主");
        return null;
    }

    /** type "1" makes the members admins, "0" takes that back (owner only). */
    private Object setOrCancelGroupManagement(Req req) {
        Store.Group group = owner(req);
        List<String> changed = new ArrayList<>();
        for (String memberId : req.ids("groupMemberId")) {
            Store.Member m = memberById(group, memberId);
            if (m.role != 1) {
                m.role = "1".equals(req.get("type")) ? 2 : 3;
                changed.add(m.userId);
            }
        }
        notifyGroup(group, req.user.id, "1".equals(req.get("type")) ? "SetManager" : "RemoveManager", changed, "群管理员已变更");
        return null;
    }

    private Object updateGroupName(Req req) {
        if (req.get("groupName").isEmpty()) {
            throw new Fail(400, "请输入群名称");
        }
        Store.Group group = group(req);
        group.name = req.get("groupName");
        notifyGroup(group, req.user.id, "Rename", null, req.user.nickname + "修改群名为“" + group.name + "”");
        return null;
    }

    /** Joins directly where the group allows it; else files an application for its owner and admins. */
    private Object joinGroup(Req req) {
        Store.Group group = store.group(req.get("groupId"));
        if (group == null) {
            throw new Fail(400, "群组不存在");
        }
        if (group.member(req.user.id) != null) {
            throw new Fail(400, "你已在该群中");
        }
        if (group.howJoin == 1) {
            synchronized (store) {
                addMember(group, req.user.id);
            }
            notifyGroup(group, req.user.id, "Add", Collections.singletonList(req.user.id), req.user.nickname + "加入了群聊");
            req.message = "加入成功";
            return null;
        }
        synchronized (store) {
            Store.GroupApply apply = new Store.GroupApply();
            apply.id = store.nextId();
            apply.groupId = group.id;
            apply.userId = req.user.id;
            store.groupApplies.add(apply);
        }
        req.message = "申请已提交，请等待审核";
        return null;
    }

    private Object groupApplyList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = store.groupApplies.size() - 1; i >= 0; i--) {
                Store.GroupApply a = store.groupApplies.get(i);
                Store.Group g = store.group(a.groupId);
                if (g == null || g.member(req.user.id) == null || g.member(req.user.id).role > 2) {
                    continue;
                }
                Store.User user = store.byId(a.userId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", a.id);
                item.put("status", a.status);
                item.put("userNickName", user.nickname);
                item.put("userAvatar", user.avatar);
                item.put("groupName", g.name);
                list.add(item);
            }
        }
        return StubServer.page(list, req);
    }

    /** status "2" lets the applicant in, "3" refuses. */
    private Object joinGroupApply(Req req) {
        Store.GroupApply apply = null;
        synchronized (store) {
            for (Store.GroupApply a : store.groupApplies) {
                if (a.id.equals(req.get("applyId"))) {
                    apply = a;
                }
            }
        }
        Store.Group group = apply == null ? null : store.group(apply.groupId);
        if (group == null || !"1".equals(apply.status) || group.member(req.user.id) == null || group.member(req.user.id).role > 2) {
            throw new Fail(400, "申请不存在或已处理");
        }
        apply.status = req.get("status");
        if ("2".equals(apply.status)) {
            synchronized (store) {
                addMember(group, apply.userId);
            }
            notifyGroup(group, req.user.id, "Add", Collections.singletonList(apply.userId), store.byId(apply.userId).nickname + "加入了群聊");
        }
        return null;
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
