// Stand-in server (stubs/server): the friend endpoints of the app's backend.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StubServer.Fail;
import standin.StubServer.Req;

class FriendApi {
    private final Store store;

    FriendApi(StubServer server) {
        store = server.store;
        server.route("/app/v1/friend/getUserInfoByUserId", 200, this::getUserInfoByUserId);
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
        data.put("userRelatedPictures", friend == null ? "" : friend.picture);
        List<Map<String, Object>> labels = new ArrayList<>();
        data.put("labelInfoResponseList", labels);
        return data;
    }
}
