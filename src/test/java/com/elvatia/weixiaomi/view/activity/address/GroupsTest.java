/*
 * Covers the group screens: listing and loading more, group details, renaming, announcements,
 * member removal, admins, join method, ownership transfer, disbanding and join applications.
 * groupOf creates a group through SelectFriendActivity as the app's flow does and returns the
 * store's record for the targetId of the started chat, so tests hold the Store.Group object whose
 * name, members and roles they check. openInfo waits for the member count, tapTile reaches the
 * grid's trailing tiles by counting from the end, and openForResult and deliver are called in
 * pairs around each child screen whose result the parent needs.
 */
package com.elvatia.weixiaomi.view.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import standin.Store;

public class GroupsTest extends AppTestCase {

    /** A group that a makes with two new friends, as the app's create-group flow does. */
    private static Store.Group groupOf(Store.User a, Store.User... friends) {
        // The picker lists a's friends, so each one is befriended in the store before it opens.
        for (Store.User friend : friends) {
            server.store.befriend(a.id, friend.id);
        }
        Activity select = Robolectric.buildActivity(SelectFriendActivity.class,
                new Intent().putExtra("type", "createGroup")).setup().get();
        for (Store.User friend : friends) {
            ((View) waitForText(select, friend.nickname).getParent()).findViewById(R.id.chooseImg).performClick();
        }
        click(select.getWindow().getDecorView(), R.id.confirm);
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        // The group is looked up by the targetId of the chat that confirm starts.
        return server.store.group(shadowOf(select).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    /**
     * A plain new account that is nobody's friend until groupOf befriends it.
     */
    private static Store.User user() {
        return server.store.addUser(newMobile(), "secret123");
    }

    private static GroupInfoActivity openInfo(Store.Group group) {
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupId", group.id)).setup().get();
        // Waiting for "共N人", with N read from the store record at call time, makes sure the
        // details have loaded before callers act on them.
        waitForText(info, "共" + group.members.size() + "人");
        return info;
    }

    private static void tapTile(Activity activity, int fromEnd) {
        GridView grid = activity.findViewById(R.id.groupChatMembers);
        // Positions count from the end: with three members plus the invite and remove tiles the
        // count is 5, so fromEnd 1 gives position 4, the remove tile.
        int position = grid.getAdapter().getCount() - fromEnd;
        // A fresh tile is built with getView and clicked, so the test does not need a laid-out
        // grid child.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.profile_iv_grid_member_avatar).performClick();
    }

    @Test
    public void groupIsListedUnderItsTabWithCountAndMergedAvatar() {
        Store.User a = signIn();
        Store.Group group = groupOf(a, user(), user());
        Activity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        // "3人" is the count for a and the two new users; its parent is the row.
        View count = waitForText(list, "3人");
        View row = (View) count.getParent();
        // The merged avatar loads later than the row, so the test waits for a drawable on it.
        waitUntil(() -> ((ImageView) row.findViewById(R.id.avatar)).getDrawable() != null);
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        row.performClick();
        assertEquals(group.id, shadowOf(list).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void failedLoadMoreIsTriedAgainFromTheSamePage() {
        Store.User a = signIn();
        // The lambda ignores its index and makes another group owned by a with the same name for
        // each call.
        failedLoadMoreIsTriedAgain(GroupListActivity.class, i -> groupOwnedBy(a, "分页群"));
    }

    @Test
    public void qrCodeTapBeforeTheGroupLoadsIsIgnored() {
        Store.User a = signIn();
        Store.Group group = groupOf(a, user(), user());
        // Offline the group details cannot load, so a tap on the QR code must start no activity.
        offline(() -> {
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                    new Intent().putExtra("groupId", group.id)).setup().get();
            click(info.getWindow().getDecorView(), R.id.profile_siv_group_qrcode);
            assertNull(shadowOf(info).getNextStartedActivity());
        });
    }

    @Test
    public void ownerRenamesAnnouncesRemovesAndTheRemovedMemberLosesTheChat() {
        Store.User a = signIn();
        Store.User b = user();
        Store.User c = user();
        Store.Group group = groupOf(a, b, c);
        GroupInfoActivity info = openInfo(group);

        click(info.getWindow().getDecorView(), R.id.groupName);
        ModifyGroupNameActivity rename = openForResult(info, ModifyGroupNameActivity.class);
        // An empty name is refused with a toast and the rename screen stays open for a second try.
        type(rename.getWindow().getDecorView(), R.id.groupName, "");
        click(rename.getWindow().getDecorView(), R.id.confirm);
        assertEquals("请输入备注名称", ShadowToast.getTextOfLatestToast());
        type(rename.getWindow().getDecorView(), R.id.groupName, "周末球队");
        click(rename.getWindow().getDecorView(), R.id.confirm);
        // After deliver the store record already shows the new name, since group is the same
        // object the server updates.
        deliver(info, rename);
        assertEquals("周末球队", group.name);

        click(info.getWindow().getDecorView(), R.id.groupAnnouncement);
        Activity notice = openNext(info, GroupNoticeActivity.class);
        type(notice.getWindow().getDecorView(), R.id.noticeContent, "周六下午三点");
        // The announcement is saved on the group and also sent to the group chat as a text message
        // that starts with "@所有人" and a line break.
        click(notice.getWindow().getDecorView(), R.id.confir);
        waitUntil(() -> "周六下午三点".equals(group.announcement));
        waitUntil(() -> RongIMClient.getInstance().conversation(Conversation.ConversationType.GROUP, group.id, false) != null
                && RongIMClient.getInstance().conversation(Conversation.ConversationType.GROUP, group.id, false).messages.stream()
                .anyMatch(m -> m.getContent() instanceof io.rong.message.TextMessage
                        && "@所有人\n周六下午三点".equals(((io.rong.message.TextMessage) m.getContent()).getContent())));

        // The last tile is remove; choosing c there must drop c from the store's members.
        tapTile(info, 1);
        SelectFriendActivity remove = openForResult(info, SelectFriendActivity.class);
        ((View) waitForText(remove, c.nickname).getParent()).findViewById(R.id.chooseImg).performClick();
        click(remove.getWindow().getDecorView(), R.id.confirm);
        deliver(info, remove);
        waitUntil(() -> group.member(c.id) == null);

        signIn(c);
        // After c signs in and things settle, c must hold no local conversation for the group.
        settle(1000);
        assertNull(RongIMClient.getInstance().conversation(Conversation.ConversationType.GROUP, group.id, false));
    }

    @Test
    public void ownerMakesAdminSetsApplicationTransfersAndNewOwnerDisbands() {
        Store.User a = signIn();
        Store.User b = user();
        Store.Group group = groupOf(a, b, user());
        GroupInfoActivity info = openInfo(group);

        Activity admins = Robolectric.buildActivity(AddGroupManagerActivity.class,
                new Intent().putExtra("groupId", group.id).putExtra("inGroupRole", 1)).setup().get();
        GridView grid = admins.findViewById(R.id.groupChatMembers);
        // Two from the end in the admin screen's grid opens SelectGroupManagerActivity; b is then
        // picked and confirmed through the title bar's child at index 2.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 2, null, grid).findViewById(R.id.profile_iv_grid_member_avatar).performClick();
        SelectGroupManagerActivity pick = openForResult(admins, SelectGroupManagerActivity.class);
        ((View) waitForText(pick, b.nickname).getParent()).findViewById(R.id.chooseImg).performClick();
        ((TitleBar) pick.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        deliver(admins, pick);
        // Role 2 marks b as an admin.
        waitUntil(() -> group.member(b.id).role == 2);

        Activity method = Robolectric.buildActivity(ModifyAddMethodActivity.class,
                new Intent().putExtra("groupId", group.id).putExtra("howJoin", 1)).setup().get();
        // With howJoin 1 the joinDirectly option is drawn with bg_corner_appcolor, and choosing
        // applicationsFor changes the group's howJoin to 2.
        assertEquals(R.drawable.bg_corner_appcolor, shadowOf(method.findViewById(R.id.joinDirectly).getBackground()).getCreatedFromResId());
        click(method.getWindow().getDecorView(), R.id.applicationsFor);
        waitUntil(() -> group.howJoin == 2);

        click(info.getWindow().getDecorView(), R.id.groupManagement);
        Activity manage = openNext(info, GroupManagerActivity.class);
        // In GroupManagerActivity the transfer entry has the view id groupAnnouncement; picking b
        // and confirming swaps roles.
        click(manage.getWindow().getDecorView(), R.id.groupAnnouncement);
        SelectGroupManagerActivity transfer = openForResult(manage, SelectGroupManagerActivity.class);
        ((View) waitForText(transfer, b.nickname).getParent()).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // b takes a's role 1 and a drops to 3, and the picker closes itself.
        waitUntil(() -> group.member(b.id).role == 1 && group.member(a.id).role == 3);
        waitUntil(transfer::isFinishing);
        tapTile(info, 1);
        // After the transfer, a's last tile starts the picker with type ADD rather than a removal.
        assertEquals("ADD", shadowOf(info).getNextStartedActivity().getStringExtra("type"));

        signIn(b);
        GroupInfoActivity owner = openInfo(group);
        click(owner.getWindow().getDecorView(), R.id.deleteAndExit);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // The new owner disbanding removes the group from the store.
        waitUntil(() -> server.store.group(group.id) == null);
    }

    @Test
    public void applicationToJoinIsAcceptedUnderGroupApplications() {
        Store.User b = user();
        Store.User d = user();
        Store.User a = signIn();
        Store.Group group = groupOf(a, b, user());
        // b is made an admin and joining set to need an application directly on the store object,
        // with no UI.
        group.member(b.id).role = 2;
        group.howJoin = 2;

        signIn(d);
        Activity scan = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        ((ScanQrCodeActivity) scan).onScanQRCodeSuccess("weixiaomi://group?groupId=" + group.id);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitForToast("申请已提交，请等待审核");
        assertNull(group.member(d.id));

        signIn(b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_address).performClick();
        // The address tab is shown and idled before its groupApplication entry is clicked.
        idleFor(100);
        click(main.getWindow().getDecorView(), R.id.groupApplication);
        Activity applications = openNext(main, NewGroupActivity.class);
        View row = (View) waitForText(applications, d.nickname).getParent();
        row.findViewById(R.id.addStatus).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> group.member(d.id) != null);
        assertNotNull(waitForText(applications, "已添加"));
        // Once accepted, the application is no longer pending with status "1" for this group.
        assertFalse(server.store.groupApplies.stream().anyMatch(x -> "1".equals(x.status) && x.groupId.equals(group.id)));
    }

    @Test
    public void removalFromAllMembersRefreshesTheGroupDetails() {
        Store.User a = signIn();
        Store.User c = user();
        Store.Group group = groupOf(a, user(), c);
        GroupInfoActivity info = openInfo(group);
        Activity all = Robolectric.buildActivity(GroupAllPeopleActivity.class,
                new Intent().putExtra("groupId", group.id).putExtra("inGroupRole", 1)).setup().get();
        GridView members = all.findViewById(R.id.groupChatMembers);
        // Three members, then the invite and remove tiles.
        waitUntil(() -> members.getAdapter().getCount() == 5);
        tapTile(all, 1);
        SelectFriendActivity remove = openForResult(all, SelectFriendActivity.class);
        ((View) waitForText(remove, c.nickname).getParent()).findViewById(R.id.chooseImg).performClick();
        click(remove.getWindow().getDecorView(), R.id.confirm);
        deliver(all, remove);
        waitUntil(() -> group.member(c.id) == null);
        // The group details opened earlier must refresh to two members after a removal made from
        // the all-members screen.
        waitForText(info, "共2人");
    }
}
