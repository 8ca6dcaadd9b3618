/*
 * Drives the label screens end to end against an in-memory server store. Each test seeds users,
 * friendships or labels directly in `server.store`, operates the real activities through
 * Robolectric, and then polls the store until the expected change appears. The private helpers all
 * work on that shared store: friendOf creates and befriends a user, tapTile and pickFriends run
 * the friend picker from a member grid and hand its result back, and label finds the signed-in
 * user's label. Assertions read the store as well as the screens, so they check what actually
 * reached the server.
 */
package com.elvatia.weixiaomi.view.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import standin.Store;

public class LabelsTest extends AppTestCase {
    /**
     * Creates a new user with a fresh mobile and befriends them with `user`. The nickname set here
     * is the text that pickFriends later searches for in the picker.
     */
    private static Store.User friendOf(Store.User user, String nickname) {
        Store.User friend = server.store.addUser(newMobile(), "secret123");
        friend.nickname = nickname;
        server.store.befriend(user.id, friend.id);
        return friend;
    }

    /** Taps a tile counted from the grid's end: 1 is the last (remove), 2 the one before (invite). */
    private static void tapTile(Activity activity, int fromEnd) {
        GridView grid = activity.findViewById(R.id.members);
        // Counts back from the adapter's total. For example, with two member tiles plus invite and
        // remove the count is 4, so fromEnd 1 gives position 3 and fromEnd 2 gives position 2.
        int position = grid.getAdapter().getCount() - fromEnd;
        // Builds the tile through the adapter instead of looking for an attached child, then
        // clicks the avatar view inside it.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.profile_iv_grid_member_avatar).performClick();
    }

    private static void pickFriends(Activity from, String... names) {
        // The picker is opened for a result from `from`, so the selection has to be delivered back
        // to that same activity.
        SelectFriendActivity select = openForResult(from, SelectFriendActivity.class);
        for (String name : names) {
            ((View) waitForText(select, name).getParent()).findViewById(R.id.chooseImg).performClick();
        }
        // Confirming alone only finishes the picker. deliver then passes its result to the caller;
        // without that call the caller never sees the chosen friends.
        click(select.getWindow().getDecorView(), R.id.confirm);
        deliver(from, select);
    }

    private static Store.Label label(Store.User owner) {
        // Returns the first label owned by `owner`, or null. The tests give each user at most one
        // label, so null means the label was never created or has been deleted.
        return server.store.labels.stream().filter(l -> l.ownerId.equals(owner.id)).findFirst().orElse(null);
    }

    @Test
    public void failedLoadMoreOfLabelsIsTriedAgainFromTheSamePage() {
        Store.User a = signIn();
        // The callback adds label number i for the signed-in user straight into the store, which
        // lets the shared check fill the list past a page.
        failedLoadMoreIsTriedAgain(LabelListActivity.class, i -> {
            Store.Label label = new Store.Label();
            label.id = server.store.nextId();
            label.ownerId = a.id;
            label.title = "标签" + i;
            server.store.labels.add(label);
        });
    }

    @Test
    public void labelIsMadeListedRenamedEditedAndDeleted() {
        Store.User a = signIn();
        Store.User b = friendOf(a, "小波");
        Store.User c = friendOf(a, "小成");
        Store.User d = friendOf(a, "小德");
        Activity add = Robolectric.buildActivity(LabelAddActivity.class).setup().get();
        View root = add.getWindow().getDecorView();
        // Confirming with an empty name must stop on the client with a toast, before any request
        // is sent.
        click(root, R.id.confirm);
        assertEquals("请填写标签名称", ShadowToast.getTextOfLatestToast());
        type(root, R.id.labelName, "同事");
        // With a name but no members a different toast appears, so the name is checked first and
        // the member list second.
        click(root, R.id.confirm);
        assertEquals("请添加成员", ShadowToast.getTextOfLatestToast());
        tapTile(add, 2);
        pickFriends(add, "小波", "小成");
        click(root, R.id.confirm);
        // Creation is asynchronous, so the test polls the store until the label exists. The two
        // members are b and c.
        waitUntil(() -> label(a) != null);
        assertEquals(2, label(a).userIds.size());

        Activity list = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        // The list row shows the title followed by its member count in parentheses.
        waitForText(list, "同事 (2)");

        Activity edit = Robolectric.buildActivity(LabelEditActivity.class,
                new Intent().putExtra("labelId", label(a).id)).setup().get();
        waitForText(edit, "小成");
        // The last tile removes members: picking 小成 here must take c out of the label on the
        // server.
        tapTile(edit, 1);
        pickFriends(edit, "小成");
        waitUntil(() -> !label(a).userIds.contains(c.id));
        // The tile before it invites members, and picking 小德 must add d.
        tapTile(edit, 2);
        pickFriends(edit, "小德");
        waitUntil(() -> label(a).userIds.contains(d.id));
        type(edit.getWindow().getDecorView(), R.id.labelName, "老同事");
        click(edit.getWindow().getDecorView(), R.id.confirm);
        // Renaming is saved only on confirm. b must survive both membership edits and the rename.
        waitUntil(() -> "老同事".equals(label(a).title));
        assertTrue(label(a).userIds.contains(b.id));

        Activity edit2 = Robolectric.buildActivity(LabelEditActivity.class,
                new Intent().putExtra("labelId", label(a).id)).setup().get();
        // Deleting asks for confirmation, and the label disappears from the store only after the
        // positive button is pressed.
        click(edit2.getWindow().getDecorView(), R.id.deleteLabel);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> label(a) == null);
    }

    @Test
    public void remarkLabelsAndPictureShowAcrossTheApp() throws Exception {
        Store.User a = signIn();
        Store.User b = friendOf(a, "小波");
        // Seeds two empty labels, which is why the picker later lists them as "(0)".
        for (String title : new String[]{"家人", "球友"}) {
            Store.Label l = new Store.Label();
            l.id = server.store.nextId();
            l.ownerId = a.id;
            l.title = title;
            server.store.labels.add(l);
        }
        pictures("b.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An incoming chat message from b puts a conversation with 小波 in the main screen, so the
        // test can later see the remark replace the nickname there.
        server.chat.post(b.id, "PRIVATE", a.id, "RC:TxtMsg", "{\"content\":\"你好\"}");
        waitForText(main, "小波");

        Activity profile = Robolectric.buildActivity(ContractInfoActivity.class,
                new Intent().putExtra("friendId", b.id)).setup().get();
        waitForText(profile, "小波");
        click(profile.getWindow().getDecorView(), R.id.saveToAddressBook);
        LabelSetActivity set = openNext(profile, LabelSetActivity.class);
        View root = set.getWindow().getDecorView();
        type(root, R.id.remarkName, "波哥");

        click(root, R.id.labelNameLayout);
        SelectLabelListActivity pick = openForResult(set, SelectLabelListActivity.class);
        for (String title : new String[]{"家人 (0)", "球友 (0)"}) {
            ((View) waitForText(pick, title).getParent()).performClick();
        }
        ((TitleBar) pick.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // Hands both picked labels back to the remark screen.
        deliver(set, pick);

        click(root, R.id.moreLabel);
        // Picks the second item of the dialog that moreLabel opens, which this test follows with
        // an album pick.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickFromAlbum(set, "b.png");
        UCropActivity crop = openForResult(set, UCropActivity.class);
        // Returns the crop result so the screen can start the upload.
        deliver(set, crop);
        // Waits until the upload has reached the file store.
        waitUntil(() -> !server.qiniu.files.isEmpty());
        // The upload's answer reaches the screen just after the server has stored the picture.
        settle(1000);

        // Saving is confirmed as done once the remark appears as the friend's note.
        click(root, R.id.confirm);
        waitUntil(() -> "波哥".equals(server.store.friend(a.id, b.id).note));
        Store.Friend friend = server.store.friend(a.id, b.id);
        // The friend's stored picture must be the key of a file that was actually uploaded.
        assertTrue(server.qiniu.files.containsKey(friend.picture));
        // Both seeded labels must now contain b.
        assertEquals(2, server.store.labels.stream().filter(l -> l.userIds.contains(b.id)).count());

        // The remark must replace the nickname on the profile, in the conversation list and in the
        // address tab.
        waitForText(profile, "波哥");
        waitForText(main, "波哥");
        main.findViewById(R.id.tab_address).performClick();
        waitForText(main, "波哥");
        Activity list = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        // The label list counts b as a member of 家人.
        assertNotNull(waitForText(list, "家人 (1)"));
    }

    @Test
    public void savingARemarkKeepsTheFriendsCurrentPicture() {
        Store.User a = signIn();
        Store.User b = friendOf(a, "小波");
        // Gives the friend an existing picture before the remark screen opens.
        server.store.friend(a.id, b.id).picture = "pic_old.png";
        Activity profile = Robolectric.buildActivity(ContractInfoActivity.class,
                new Intent().putExtra("friendId", b.id)).setup().get();
        waitForText(profile, "小波");
        click(profile.getWindow().getDecorView(), R.id.saveToAddressBook);
        LabelSetActivity set = openNext(profile, LabelSetActivity.class);
        type(set.getWindow().getDecorView(), R.id.remarkName, "波哥");
        click(set.getWindow().getDecorView(), R.id.confirm);
        waitUntil(() -> "波哥".equals(server.store.friend(a.id, b.id).note));
        // Both values go through `server.store.pictureUrl` before comparing, because saving only a
        // remark must leave the friend pointing at the same picture.
        assertEquals(server.store.pictureUrl("pic_old.png"), server.store.pictureUrl(server.store.friend(a.id, b.id).picture));
    }
}
