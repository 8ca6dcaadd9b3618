/*
 * Exercises the address-book screens against the in-process server's store: searching for and
 * requesting friends, accepting requests, per-friend settings (star, blacklist, recommend,
 * delete), building a group from friends, and scanning user codes. friendOf and openSettings are
 * shared setup: friendOf makes a new account already befriended in the store, and openSettings
 * walks from that friend's profile to ContractSetActivity. Tests switch accounts with signIn(user)
 * to check the other side of an exchange, and read results either on screen with waitForText or
 * straight from server.store.
 */
package com.elvatia.weixiaomi.view.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.AddressAdapter;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.widget.search.SearchBar;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import standin.Store;

public class ContactsTest extends AppTestCase {

    /**
     * Makes a fresh account and befriends it with user directly in the store, with no request
     * flow; callers may change the returned nickname afterwards, as the sidebar and group tests
     * do.
     */
    private static Store.User friendOf(Store.User user) {
        Store.User friend = server.store.addUser(newMobile(), "secret123");
        server.store.befriend(user.id, friend.id);
        return friend;
    }

    /**
     * The profile is opened for friendId and the settings screen is reached through the title
     * bar's child at index 2, clicked only after the nickname has loaded.
     */
    private static ContractSetActivity openSettings(Store.User friend) {
        Activity profile = Robolectric.buildActivity(ContractInfoActivity.class,
                new Intent().putExtra("friendId", friend.id)).setup().get();
        waitForText(profile, friend.nickname);
        ((com.hjq.bar.TitleBar) profile.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        return openNext(profile, ContractSetActivity.class);
    }

    @Test
    public void requestFoundByKeywordIsAcceptedAndBothAddressBooksList() {
        // b is created before a signs in, so a can look b up by account.
        Store.User b = server.store.addUser(newMobile(), "secret123");
        Store.User a = signIn();
        // aMain is built now and kept across the account switches, so its list can be checked
        // again once a signs back in.
        MainActivity aMain = openTab(R.id.tab_address);

        // A search runs from the text in the search bar's key field when searchLayout is clicked.
        Activity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        ((SearchBar) search.findViewById(R.id.search_bar)).getSearchKey().setText(b.account);
        click(search.getWindow().getDecorView(), R.id.searchLayout);
        waitForText(search, b.nickname);
        findText(search.getWindow().getDecorView(), "添加").performClick();
        // Adding asks first for a confirmation and then for a verification message, "我是A", which b
        // later sees on the request row.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        answerInputDialog("我是A");
        waitForToast("申请成功");

        // A friend with no nickname has no first letter to file under.
        friendOf(b).nickname = "";
        // Switching to b; b's request list must show a's request with the verification text.
        signIn(b);
        Activity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        waitForText(requests, a.nickname);
        assertNotNull(findText(requests.getWindow().getDecorView(), "验证信息：我是A"));
        // Accepting uses the R.string.add label on a's row and again needs a confirmation.
        findText(requests.getWindow().getDecorView(), requests.getString(R.string.add)).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitForToast("申请成功");
        MainActivity bMain = openTab(R.id.tab_address);
        waitForText(bMain, a.nickname);
        // Every row has a section, so touching the sidebar's first letter finds none and scrolls nowhere.
        bMain.findViewById(R.id.sv_sidebar).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));

        // a signs back in and aMain, built before the switches, must now list b.
        signIn(a);
        waitForText(aMain, b.nickname);
    }

    @Test
    public void profileSettingsStarBlacklistAndMessage() {
        Store.User a = signIn();
        Store.User b = friendOf(a);
        ContractSetActivity settings = openSettings(b);
        Switch star = (Switch) settings.findViewById(R.id.setStart).findViewById(R.id.setting_switch);
        star.setChecked(true);
        // The switch change reaches the server's friendship record, so the test polls until isStar
        // becomes 1.
        waitUntil(() -> server.store.friend(a.id, b.id).isStar == 1);
        MainActivity main = openTab(R.id.tab_address);
        waitForText(main, b.nickname);
        RecyclerView list = main.findViewById(R.id.RecyclerView);
        // A starred friend is filed under the star section, so the adapter's first entry carries
        // that sort instead of a letter.
        assertEquals("星标", ((AddressAdapter) list.getAdapter()).getData().get(0).getSort());

        Switch black = (Switch) settings.findViewById(R.id.addBlack).findViewById(R.id.setting_switch);
        black.setChecked(true);
        // Blacklisting sets the friendship status to "3", and clearing the switch sets it back to
        // "1".
        waitUntil(() -> "3".equals(server.store.friend(a.id, b.id).status));
        black.setChecked(false);
        waitUntil(() -> "1".equals(server.store.friend(a.id, b.id).status));

        Activity profile = Robolectric.buildActivity(ContractInfoActivity.class,
                new Intent().putExtra("friendId", b.id)).setup().get();
        waitForText(profile, "发消息");
        click(profile.getWindow().getDecorView(), R.id.sendMessage);
        // The chat is started by an Intent whose data URI ends with the conversation type and
        // names the friend in targetId.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals("private", chat.getData().getLastPathSegment());
        assertEquals(b.id, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void recommendSendsCardToThirdFriendAndDeleteRemovesChat() {
        Store.User a = signIn();
        Store.User b = friendOf(a);
        Store.User c = friendOf(a);
        // A message from b creates a local private conversation with b, which the delete below
        // must remove.
        server.chat.post(b.id, "PRIVATE", a.id, "RC:TxtMsg", "{\"content\":\"在吗\"}");
        waitUntil(() -> RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, b.id, false) != null);

        ContractSetActivity settings = openSettings(b);
        click(settings.getWindow().getDecorView(), R.id.recommend);
        // Recommend opens a contact picker; tapping c starts a chat with c, checked by its
        // targetId.
        ContactListActivity2 pick = openNext(settings, ContactListActivity2.class);
        ((View) waitForText(pick, c.nickname).getParent()).performClick();
        waitUntil(() -> shadowOf(pick).peekNextStartedActivity() != null);
        assertEquals(c.id, shadowOf(pick).getNextStartedActivity().getData().getQueryParameter("targetId"));

        click(settings.getWindow().getDecorView(), R.id.delete);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Deleting the friend must drop both the store's friendship and the local conversation
        // with b.
        waitUntil(() -> server.store.friend(a.id, b.id) == null);
        waitUntil(() -> RongIMClient.getInstance().conversation(Conversation.ConversationType.PRIVATE, b.id, false) == null);

        signIn(c);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // c's conversation list previews the recommended card as "[名片] " followed by b's nickname.
        waitForText(main, "[名片] " + b.nickname);
    }

    @Test
    public void groupFromTwoFriendsOpensItsChat() {
        Store.User a = signIn();
        Store.User b = friendOf(a);
        Store.User c = friendOf(a);
        // A third friend with an empty nickname is listed but not picked, so the group has a, b
        // and c.
        friendOf(a).nickname = "";
        Activity select = Robolectric.buildActivity(SelectFriendActivity.class,
                new Intent().putExtra("type", ConfigConstant.createGroup)).setup().get();
        ((View) waitForText(select, b.nickname).getParent()).findViewById(R.id.chooseImg).performClick();
        // A search that hides b leaves b picked, and the count says so.
        ((TextView) select.findViewById(R.id.searchFriend)).setText(c.nickname.substring(2));
        ((View) waitForText(select, c.nickname).getParent()).findViewById(R.id.chooseImg).performClick();
        assertEquals("确定(2)", ((TextView) select.findViewById(R.id.confirm)).getText().toString());
        click(select.getWindow().getDecorView(), R.id.confirm);
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent chat = shadowOf(select).getNextStartedActivity();
        assertEquals("group", chat.getData().getLastPathSegment());
        // Three members in the store: a plus the two picked friends.
        assertEquals(3, server.store.groupMemberIds(chat.getData().getQueryParameter("targetId")).size());
    }

    @Test
    public void emptyKeywordAndRequestToOneselfToast() {
        Store.User a = signIn();
        // searchText is a static field, so clearing it keeps any value left from an earlier test
        // out of this search.
        ConfigConstant.searchText = "";
        Activity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        click(search.getWindow().getDecorView(), R.id.searchLayout);
        // With no keyword the search is refused with a toast at once, so the toast is read without
        // waiting.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((SearchBar) search.findViewById(R.id.search_bar)).getSearchKey().setText(a.account);
        click(search.getWindow().getDecorView(), R.id.searchLayout);
        waitForText(search, a.nickname);
        findText(search.getWindow().getDecorView(), "添加").performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Searching one's own account finds oneself, but the request is refused with a toast after
        // the confirmation.
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addFriendShowsOwnAccountAndMyFriendsFilterLocally() {
        Store.User a = signIn();
        // AddFriendActivity shows the account saved under "account" in shared preferences after
        // "我的账号：".
        SharePrefUtil.saveString(BaseApplication.getContext(), "account", a.account);
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        assertNotNull(findText(add.getWindow().getDecorView(), "我的账号：" + a.account));

        // The friends are passed in as an extra rather than loaded, each bean using its name as
        // friendId.
        ArrayList<AddressBean> friends = new ArrayList<>();
        for (String name : new String[]{"张三", "李#四"}) {
            AddressBean bean = new AddressBean();
            bean.setName(name);
            bean.setFriendId(name);
            friends.add(bean);
        }
        Activity mine = Robolectric.buildActivity(SearchMyFriendActivity.class,
                new Intent().putExtra("AddressBean", friends)).setup().get();
        ((SearchBar) mine.findViewById(R.id.search_bar)).getSearchKey().setText("李");
        // After the keyword "李" is typed, the filter keeps "李#四" and hides "张三".
        idleFor(100);
        assertNotNull(waitForText(mine, "李#四"));
        assertEquals(null, findText(mine.getWindow().getDecorView(), "张三"));
    }

    @Test
    public void scannedUserCodeSendsFriendRequest() {
        signIn();
        Store.User b = server.store.addUser(newMobile(), "secret123");
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        // The first two codes carry no userId, a name only and then an empty query, and must send
        // nothing; only the third asks for a message.
        scan.onScanQRCodeSuccess("weixiaomi://user?name=b");
        scan.onScanQRCodeSuccess("weixiaomi://user?");
        scan.onScanQRCodeSuccess("weixiaomi://user?userId=" + b.id);
        answerInputDialog("扫码添加");
        waitForToast("申请成功");
        // Exactly one application to b proves the two codes without a userId sent no request.
        assertEquals(1, server.store.applications.stream().filter(x -> x.toId.equals(b.id)).count());
    }
}
