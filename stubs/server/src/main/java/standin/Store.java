// Stand-in server (stubs/server): the state of the backend, kept in memory.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public String id;
        public String mobile;
        public String password;
        public String account;
        public String nickname;
        public String avatar = "";
        public String token;
        public String signKey;
        public String rongToken;
        public String realName;
        public String realCard;
        public String realNameId;
    }

    public static class Note {
        public String id;
        public String userId;
        public String content;
        public List<String> pictures = new ArrayList<>();
        public long time;
    }

    /** One side of a friendship: what the owner sees of the friend. */
    public static class Friend {
        public String ownerId;
        public String friendId;
        public String note = "";
        public int isStar;
        /** "3" while the owner has blacklisted the friend. */
        public String status = "1";
        public String mobile = "";
        public String describe = "";
        public String picture = "";
        public List<String> labelIds = new ArrayList<>();
    }

    /** A chat record collected by a user. */
    public static class Collection {
        public String id;
        public String userId;
        public String type;
        public String content;
        public String fromId;
        public long time;
    }

    /** A friend request. Status: "0" waiting, "1" accepted, "2" refused. */
    public static class Application {
        public String id;
        public String fromId;
        public String toId;
        public String reason;
        public String status = "0";
    }

    /** A group member. Role: 1 owner, 2 admin, 3 member. */
    public static class Member {
        public String id;
        public String userId;
        public int role = 3;
        public String nickname = "";
        public String note = "";
        public int saveToMail;
    }

    public static class Group {
        public String id;
        public String name;
        /** 1 external, 2 internal. */
        public int type = 2;
        /** 1 join directly, 2 join by application. */
        public int howJoin = 1;
        public String announcement = "";
        public String position = "";
        public final List<Member> members = new ArrayList<>();

        public Member member(String userId) {
            for (Member m : members) {
                if (m.userId.equals(userId)) {
                    return m;
                }
            }
            return null;
        }
    }

    /** A moment: text, pictures (stored keys), a place, likes and comments. */
    public static class Post {
        public String id;
        public String userId;
        public String content;
        public List<String> pictures = new ArrayList<>();
        public String position = "";
        public long time;
        public final List<String> likes = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id;
        public String userId;
        /** The author of the comment replied to, or "" for a comment on the post. */
        public String replyUserId = "";
        public String content;
        public long time;
    }

    public static class Complaint {
        public String id;
        public String userId;
        public String beUserId;
        public String typeId;
        public String transactionRecord;
        public String mobile;
        public String productPhoto;
        public String chatPicture;
        public String beUserPicture;
    }

    /** An application to join a group. Status: "1" waiting, "2" accepted, "3" refused. */
    public static class GroupApply {
        public String id;
        public String groupId;
        public String userId;
        public String status = "1";
    }

    public static class Label {
        public String id;
        public String ownerId;
        public String title;
        public final List<String> userIds = new ArrayList<>();
    }

    public final List<User> users = new ArrayList<>();
    public final List<Label> labels = new ArrayList<>();
    public final List<GroupApply> groupApplies = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    /** The address at which stored pictures are served: a key becomes baseUrl + key. */
    public String baseUrl = "";
    public final List<Application> applications = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Friend> friends = new ArrayList<>();
    public final List<Collection> collections = new ArrayList<>();
    private int nextId = 1;
    /** SMS codes by type and mobile: "type:mobile". */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private int nextUserId = 10001;

    public synchronized User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byToken(String token) {
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byRongToken(String rongToken) {
        for (User u : users) {
            if (rongToken.equals(u.rongToken)) {
                return u;
            }
        }
        return null;
    }

    /** The ids of a group's members. */
    public synchronized List<String> groupMemberIds(String groupId) {
        List<String> ids = new ArrayList<>();
        Group group = group(groupId);
        if (group != null) {
            for (Member m : group.members) {
                ids.add(m.userId);
            }
        }
        return ids;
    }

    public synchronized Group group(String id) {
        for (Group g : groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** Makes the two users friends of each other. */
    public synchronized void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            if (friend(pair[0], pair[1]) == null) {
                Friend f = new Friend();
                f.ownerId = pair[0];
                f.friendId = pair[1];
                friends.add(f);
            }
        }
    }

    public synchronized User byId(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.password = password;
        u.account = "wx" + u.id;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        users.add(u);
        return u;
    }

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /** What the owner holds of the friend, or null when they aren't friends. */
    public synchronized Friend friend(String ownerId, String friendId) {
        for (Friend f : friends) {
            if (f.ownerId.equals(ownerId) && f.friendId.equals(friendId)) {
                return f;
            }
        }
        return null;
    }

    /** A stored picture key as the address it is served at; full addresses stay as they are. */
    public String pictureUrl(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : baseUrl + key;
    }

    public static String random(int length, String chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String randomKey() {
        return random(32, "abcdefghijklmnopqrstuvwxyz0123456789");
    }
}
