/*
 * Tests the moments feed, the comment detail screen, community search and the complaint form
 * against the in-memory server store, switching the signed-in user between two accounts where a
 * flow needs both sides. row waits until rowOf finds the innermost RecyclerView row that shows a
 * text. openDetail taps that row and expects CommentDetailActivity to open next. comment sends a
 * reply and then polls the store until a comment with that text exists. The complaint test tells
 * uploaded files apart by comparing snapshots of the file store's keys.
 */
package com.elvatia.weixiaomi.view.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.view.activity.address.ContractSetActivity;
import com.elvatia.weixiaomi.view.activity.complaint.ComplaintActivity;
import com.elvatia.weixiaomi.view.activity.complaint.CounterfeitingActivity;
import com.elvatia.weixiaomi.view.activity.my.PhotoAlbumActivity;
import com.elvatia.weixiaomi.widget.nineimage.NineGridView;
import com.elvatia.weixiaomi.widget.search.SearchBar;
import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class MomentsTest extends AppTestCase {

    /** The innermost list row that shows this text. */
    private static View row(Activity activity, String text) {
        // waitUntil takes only a condition, so rowOf is called once more to return the matching
        // view.
        waitUntil(() -> rowOf(activity.getWindow().getDecorView(), text) != null);
        return rowOf(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches recursively. A RecyclerView's attached children are tested for the text; a plain
     * ViewGroup's children are searched depth first, and the first hit wins.
     */
    private static View rowOf(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    // Inside a matching row it looks again for a nested list, such as comments
                    // within a post, so the deeper row is preferred.
                    View inner = list.getChildAt(i) instanceof ViewGroup ? rowOf(list.getChildAt(i), text) : null;
                    // Falls back to the outer row when no nested list row contains the text.
                    return inner != null && inner != list.getChildAt(i) ? inner : list.getChildAt(i);
                }
            }
        }
        // RecyclerViews are skipped here, so a list with no matching child falls through to null
        // rather than being searched as a plain group.
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Text that sits outside any RecyclerView, or in a row that is not attached, yields null.
        return null;
    }

    private static CommentDetailActivity openDetail(MainActivity feed, String text) {
        row(feed, text).performClick();
        return openNext(feed, CommentDetailActivity.class);
    }

    private static void comment(CommentDetailActivity detail, String text) {
        type(detail.getWindow().getDecorView(), R.id.replyContent, text);
        click(detail.getWindow().getDecorView(), R.id.reply);
        // Matches a comment with this text on any post, not only on the post that is open.
        waitUntil(() -> server.store.posts.stream().anyMatch(p -> p.comments.stream().anyMatch(c -> c.content.equals(text))));
    }

    @Test
    public void momentIsPostedLikedCommentedRepliedAndDeleted() throws Exception {
        Store.User b = server.store.addUser(newMobile(), "secret123");
        Store.User a = signIn();
        server.store.befriend(a.id, b.id);
        pictures("m1.png", "m2.png");
        Robolectric.buildActivity(MainActivity.class).setup();

        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        // The add control appears only after the album has loaded.
        waitUntil(() -> album.findViewById(R.id.add) != null);
        album.findViewById(R.id.add).performClick();
        EditInfoActivity edit = openNext(album, EditInfoActivity.class);
        // Posting with no text must be refused with a toast.
        click(edit.getWindow().getDecorView(), R.id.confirm);
        assertEquals("请输入这一刻的想法...", ShadowToast.getTextOfLatestToast());
        type(edit.getWindow().getDecorView(), R.id.content, "今天天气真好");
        edit.findViewById(R.id.fiv).performClick();
        pickFromAlbum(edit, "m1.png", "m2.png");
        // With no upload token, the picture upload fails with the server-error toast. The retry on
        // the next line works without retyping, so the failed attempt must keep the text and
        // pictures in place.
        withoutUploadToken(() -> {
            click(edit.getWindow().getDecorView(), R.id.confirm);
            waitForToast(edit.getString(R.string.server_error));
        });
        click(edit.getWindow().getDecorView(), R.id.confirm);
        // The stored post must carry both pictures, and the album row must show two grid cells.
        waitUntil(() -> server.store.posts.stream().anyMatch(p -> p.userId.equals(a.id) && p.pictures.size() == 2));
        NineGridView grid = row(album, "今天天气真好").findViewById(R.id.layout_nine_grid);
        assertEquals(2, grid.getChildCount());

        signIn(b);
        MainActivity feed = openTab(R.id.tab_find);
        View post = row(feed, "今天天气真好");
        // A short post hides "see more", and with no comments its comment area is gone.
        assertFalse(post.findViewById(R.id.tv_seemore).isShown());
        assertEquals(View.GONE, post.findViewById(R.id.commentLayout).getVisibility());
        assertEquals(2, ((ViewGroup) post.findViewById(R.id.layout_nine_grid)).getChildCount());
        // The first tap likes the post and the count shows "1".
        post.findViewById(R.id.Awesome).performClick();
        waitUntil(() -> "1".equals(((TextView) row(feed, "今天天气真好").findViewById(R.id.AwesomeNum)).getText().toString()));
        // A second tap unlikes it, and the count view is hidden rather than showing "0".
        row(feed, "今天天气真好").findViewById(R.id.Awesome).performClick();
        waitUntil(() -> row(feed, "今天天气真好").findViewById(R.id.AwesomeNum).getVisibility() == View.GONE);
        CommentDetailActivity commented = openDetail(feed, "今天天气真好");
        comment(commented, "羡慕");
        // The new comment appears as a row in the detail screen.
        row(commented, "羡慕");

        signIn(a);
        MainActivity mine = openTab(R.id.tab_find);
        CommentDetailActivity detail = openDetail(mine, "今天天气真好");
        // Tapping b's comment makes the next comment a reply to b.
        row(detail, "羡慕").performClick();
        comment(detail, "一起来");
        View reply = row(openTab(R.id.tab_find), ": 一起来");
        // In the feed the reply row shows ": 一起来" with b's nickname as the person replied to.
        assertEquals(b.nickname, ((TextView) reply.findViewById(R.id.replyToName)).getText().toString());

        ((TitleBar) detail.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // Menu item 0 deletes the post, which must close the detail screen and remove the post
        // from a's feed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(detail::isFinishing);
        waitUntil(() -> findText(mine.getWindow().getDecorView(), "今天天气真好") == null);
        signIn(b);
        MainActivity other = openTab(R.id.tab_find);
        // An absence cannot be polled for, so b's fresh feed is given a fixed wait before the post
        // is checked to be missing.
        settle(500);
        assertNull(findText(other.getWindow().getDecorView(), "今天天气真好"));
    }

    @Test
    public void leavingBeforeTheFeedAnswersIsSafe() {
        signIn();
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().getWindow().getDecorView(), R.id.tab_find);
        // Lets the tab's first load finish, so the refresh below is the only request still
        // pending.
        settle(500);
        // A new post asks the feed to load again, and the user leaves before it answers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.elvatia.weixiaomi.bean.eventbus.MessageEvent<>("refreshCircleFriend", null));
        main.destroy();
        // A crash in an answer's callback reaches the main thread's handler, which would end the app.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Answers that arrive after destroy run inside settle, and any exception they throw is
        // caught here instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        settle(1000);
        // The original handler is put back before the assertion, so a failure does not leave the
        // thread's handler replaced.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
    }

    @Test
    public void communityFoundByNameIsJoinedAndItsChatOpens() {
        Store.User owner = server.store.addUser(newMobile(), "secret123");
        // The group belongs to another user, so a starts out as a non-member.
        Store.Group group = groupOwnedBy(owner, "城南跑步团");
        Store.User a = signIn();

        MainActivity main = openTab(R.id.tab_find);
        click(main.getWindow().getDecorView(), R.id.community);
        SearchCommunityActivity search = openNext(main, SearchCommunityActivity.class);
        ((SearchBar) search.findViewById(R.id.search_bar)).getSearchKey().setText(group.name);
        View row = row(search, group.name);
        // Joining goes through a confirmation dialog and then opens the group chat.
        row.findViewById(R.id.addStatus).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> group.member(a.id) != null);
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent chat = shadowOf(search).getNextStartedActivity();
        // The chat screen is addressed by the group's id in the intent data's targetId parameter.
        assertEquals(group.id, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void complaintAboutFriendStoresPicturesAgainstHim() throws Exception {
        Store.User b = server.store.addUser(newMobile(), "secret123");
        Store.User a = signIn();
        server.store.befriend(a.id, b.id);
        pictures("p1.png", "p2.png", "p3.png");
        Robolectric.buildActivity(MainActivity.class).setup();

        ContractSetActivity settings = Robolectric.buildActivity(ContractSetActivity.class,
                new Intent().putExtra("friendId", b.id).putExtra("userId", b.id)).setup().get();
        click(settings.getWindow().getDecorView(), R.id.complaint);
        ComplaintActivity types = openNext(settings, ComplaintActivity.class);
        ((View) waitForText(types, "存在欺诈骗钱行为").getParent()).performClick();
        CounterfeitingActivity form = openNext(types, CounterfeitingActivity.class);
        // The three picture lists line up by index with the files below and with the keys recorded
        // for them.
        int[] lists = {R.id.RecyclerView, R.id.RecyclerView2, R.id.RecyclerView3};
        String[] files = {"p1.png", "p2.png", "p3.png"};
        String[] keys = new String[3];
        // A failed upload must show the server-error toast.
        withoutUploadToken(() -> {
            form.findViewById(R.id.RecyclerView).findViewById(R.id.fiv).performClick();
            pickFromAlbum(form, "p1.png");
            waitForToast(form.getString(R.string.server_error));
        });
        // After that failure the first list holds a single child, the add tile, so the failed
        // picture is not kept.
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.RecyclerView)).getChildCount() == 1);
        for (int i = 0; i < 3; i++) {
            // Takes a snapshot of the file keys, so the new upload can be found by set difference.
            java.util.Set<String> before = new java.util.HashSet<>(server.qiniu.files.keySet());
            form.findViewById(lists[i]).findViewById(R.id.fiv).performClick();
            pickFromAlbum(form, files[i]);
            RecyclerView group = form.findViewById(lists[i]);
            // Uploaded, and the picture shown beside the add tile once the upload's answer is in.
            waitUntil(() -> server.qiniu.files.size() == before.size() + 1 && group.getChildCount() == 2);
            java.util.Set<String> added = new java.util.HashSet<>(server.qiniu.files.keySet());
            added.removeAll(before);
            keys[i] = added.iterator().next();
        }
        View root = form.getWindow().getDecorView();
        // "太短了" is three characters, fewer than the ten the description needs.
        type(root, R.id.transactionRecord, "太短了");
        type(root, R.id.telPhone, "13900000000");
        click(root, R.id.upload);
        assertEquals("请输入描述内容10字以上", ShadowToast.getTextOfLatestToast());
        type(root, R.id.transactionRecord, "对方收款后一直不发货，也不回消息");
        // A seven-digit number is rejected as a phone number.
        type(root, R.id.telPhone, "1390000");
        click(root, R.id.upload);
        assertEquals("请检查手机号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.telPhone, "13900000000");
        click(root, R.id.upload);
        waitUntil(() -> server.store.complaints.stream().anyMatch(c -> c.userId.equals(a.id)));
        Store.Complaint complaint = server.store.complaints.stream().filter(c -> c.userId.equals(a.id)).findFirst().get();
        assertEquals(b.id, complaint.beUserId);
        // Lists 0, 1 and 2 map to productPhoto, chatPicture and beUserPicture respectively.
        assertEquals(keys[0], complaint.productPhoto);
        assertEquals(keys[1], complaint.chatPicture);
        assertEquals(keys[2], complaint.beUserPicture);
    }
}
