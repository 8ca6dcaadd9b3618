// Stand-in server (stubs/server): the account endpoints of the app's backend (codes, register, password, login, user info).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StubServer.Fail;
import standin.StubServer.Req;

/**
 * Verification codes are only written to the server log here, never texted to the phone.
 */
class AccountApi {
    private final Store store;

    AccountApi(StubServer server) {
        store = server.store;
        server.route("/apitest/app/v1/user/getSmsVerifyCode", 200, this::getSmsVerifyCode);
        server.route("/apitest/app/v1/user/register", 200, this::register);
        server.route("/app/v1/user/setPassword", 200, this::setPassword);
        server.route("/app/v1/user/login", 200, this::login);
        server.route("/app/v1/user/info", 200, this::info);
    }

    /** No type: register; 2: reset the password; 5: change the phone. */
    private Object getSmsVerifyCode(Req req) {
        String mobile = req.get("mobile");
        String type = req.get("type");
        if (mobile.length() != 11) {
            throw new Fail(400, "手机号格式不正确");
        }
        if ("2".equals(type) && store.byMobile(mobile) == null) {
            throw new Fail(400, "该手机号未注册");
        }
        String code = Store.random(6, "0123456789");
        store.smsCodes.put(type + ":" + mobile, code);
        StubServer.LOG.info("SMS code for " + mobile + " (type " + (type.isEmpty() ? "register" : type) + "): " + code);
        return null;
    }

    void checkCode(String type, String mobile, String code) {
        String expected = store.smsCodes.get(type + ":" + mobile);
        if (expected == null || !expected.equals(code)) {
            throw new Fail(400, "验证码错误");
        }
        store.smsCodes.remove(type + ":" + mobile);
    }

    private Object register(Req req) {
        String mobile = req.get("mobile");
        if (store.byMobile(mobile) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        if (req.get("password").length() < 8) {
            throw new Fail(400, "密码不能少于8位");
        }
        checkCode("", mobile, req.get("verifyCode"));
        store.addUser(mobile, req.get("password"));
        return null;
    }

    private Object setPassword(Req req) {
        Store.User user = store.byMobile(req.get("mobile"));
        if (user == null) {
            throw new Fail(400, "该手机号未注册");
        }
        checkCode("2", user.mobile, req.get("verifyCode"));
        user.password = req.get("password");
        return null;
    }

    private Object login(Req req) {
        Store.User user = store.byMobile(req.get("mobile"));
        if (user == null || !user.password.equals(req.get("password"))) {
            throw new Fail(400, "手机号或密码错误");
        }
        user.token = Store.randomKey();
        user.signKey = Store.randomKey();
        user.rongToken = Store.randomKey();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("rongToken", user.rongToken);
        data.put("signKey", user.signKey);
        return data;
    }

    private Object info(Req req) {
        Store.User user = req.user;
        if (user == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("account", user.account);
        data.put("avatar", user.avatar);
        data.put("nickname", user.nickname);
        data.put("mobile", user.mobile);
        data.put("qrCode", store.baseUrl + "qr/user/" + user.id + ".png");
        return data;
    }
}
