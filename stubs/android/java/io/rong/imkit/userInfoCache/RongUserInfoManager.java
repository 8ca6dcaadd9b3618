// Stand-in for the chat SDK (io.rong, not served): the user, group and group-member caches. A miss asks the app's provider once.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private final Set<String> asked = new HashSet<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        users.clear();
        groups.clear();
        groupUsers.clear();
        asked.clear();
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info;
        synchronized (this) {
            info = users.get(userId);
            if (info != null || !asked.add("u:" + userId)) {
                return info;
            }
        }
        RongIM.UserInfoProvider provider = RongIM.getInstance().getUserInfoProvider();
        info = provider == null ? null : provider.getUserInfo(userId);
        if (info != null) {
            setUserInfo(info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group != null || !asked.add("g:" + groupId)) {
                return group;
            }
        }
        RongIM.GroupInfoProvider provider = RongIM.getInstance().getGroupInfoProvider();
        group = provider == null ? null : provider.getGroupInfo(groupId);
        if (group != null) {
            setGroupInfo(group);
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        GroupUserInfo info;
        synchronized (this) {
            info = groupUsers.get(groupId + ":" + userId);
            if (info != null || !asked.add("m:" + groupId + ":" + userId)) {
                return info;
            }
        }
        RongIM.GroupUserInfoProvider provider = RongIM.getInstance().getGroupUserInfoProvider();
        info = provider == null ? null : provider.getGroupUserInfo(groupId, userId);
        if (info != null) {
            setGroupUserInfo(info);
        }
        return info;
    }

    public synchronized void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public synchronized void setGroupUserInfo(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + ":" + info.getUserId(), info);
    }
}
