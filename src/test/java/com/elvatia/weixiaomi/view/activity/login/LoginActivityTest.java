/*
 * Covers the splash routing, login and chat reconnection. The tests check both the stored
 * preferences and the RongIM connection state.
 */
package com.elvatia.weixiaomi.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import standin.Store;

public class LoginActivityTest extends AppTestCase {

    private static String pref(String key) {
        // Missing keys read as an empty string.
        return SharePrefUtil.getString(BaseApplication.getContext(), key, "");
    }

    @Test
    public void splashWithoutStoredUserOpensLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idles past the splash delay so that the next screen gets started.
        idleFor(3100);
        openNext(welcome, LoginActivity.class);
    }

    @Test
    public void goodLoginStoresSessionConnectsChatAndOpensMain() {
        Store.User user = server.store.addUser(newMobile(), "secret123");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.phone, user.mobile);
        type(root, R.id.pass, "secret123");
        click(root, R.id.login);
        // Waits until any activity has been started; openNext then requires that it is
        // MainActivity.
        waitUntil(() -> shadowStarted(login));
        openNext(login, MainActivity.class);

        // A good login stores the token, chat token, sign key, user id and account in preferences.
        assertEquals(user.token, pref("token"));
        assertEquals(user.rongToken, pref("rongToken"));
        assertEquals(user.signKey, pref("signKey"));
        assertEquals(user.id, pref("userId"));
        assertEquals(user.account, pref("account"));
        // The chat client ends up connected as this user.
        waitUntil(() -> user.id.equals(RongIM.getInstance().getCurrentUserId()));
    }

    private static boolean shadowStarted(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null;
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Store.User user = server.store.addUser(newMobile(), "secret123");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.phone, user.mobile);
        type(root, R.id.pass, "wrongpass");
        click(root, R.id.login);
        // The server's own error message is shown as the toast.
        waitForToast("手机号或密码错误");
    }

    @Test
    public void emptyPhoneToastsPhone() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.login);
        // An empty phone is refused on the client with the phone string.
        assertEquals(login.getString(R.string.phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordToastsPass() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.phone, newMobile());
        click(root, R.id.login);
        // With a phone but no password, the password string is shown instead.
        assertEquals(login.getString(R.string.pass), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartWithStoredUserGoesStraightToMain() {
        signIn();
        // Logging chat out first means the connection asserted below must come from the stored
        // session at restart.
        RongIM.getInstance().logout();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(3100);
        waitUntil(() -> shadowStarted(welcome));
        openNext(welcome, MainActivity.class);
        waitUntil(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @Test
    public void rejectedChatTokenLogsInAgainAndReconnects() {
        Store.User user = signIn();
        RongIM.getInstance().logout();
        String stale = user.rongToken;
        // Stores a chat token that the server will reject.
        SharePrefUtil.saveString(BaseApplication.getContext(), "rongToken", "no-such-token");
        IMManager.getInstance().cacheConnectIM();
        waitUntil(() -> user.id.equals(RongIM.getInstance().getCurrentUserId()));
        // The server issued a new chat token, and that token is the one now saved in preferences.
        assertNotEquals(stale, user.rongToken);
        assertEquals(user.rongToken, pref("rongToken"));
    }
}
