/*
 * Drives chat end to end under Robolectric against the in-process server. In the first test, a
 * message that server.chat posts from a second account reaches the signed-in user's conversation
 * list and then the conversation screen, where long-press menus collect text and image messages
 * into server.store.collections and delete a message. The second test leaves a stale chat token
 * and a changed password in shared preferences and checks that IMManager's cached reconnect fails
 * with a toast and leaves ConfigConstant.isConnectIm false.
 */
package com.elvatia.weixiaomi.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.view.activity.im.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

public class ChatTest extends AppTestCase {

    @Test
    public void messageFromAnotherUserShowsWithUnreadCountAndCanBeCollectedOrDeleted() {
        Store.User me = signIn();
        Store.User other = server.store.addUser(newMobile(), "secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message goes from other to me as a private text, and its JSON body's content field
        // is the text that the list row and the chat bubble show.
        server.chat.post(other.id, "PRIVATE", me.id, "RC:TxtMsg", "{\"content\":\"你好呀\"}");

        // The row is taken two parents above the text view that shows the message, so the unread
        // count and the click below act on the whole conversation row.
        View row = (View) waitForText(main, "你好呀").getParent().getParent();
        waitForText(main, other.nickname);
        // One unread message gives "1" both on the row and on the tab badge unreadCount.
        assertNotNull(findText(row, "1"));
        assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.unreadCount)).getText().toString());

        row.performClick();
        ConversationActivity chat = openNext(main, ConversationActivity.class);
        View message = (View) waitForText(chat, "你好呀").getParent().getParent();
        assertNotNull(findText(message, other.nickname));
        // Opening the conversation should clear the unread state, so the test waits until the tab
        // badge is gone rather than checking at once.
        waitUntil(() -> main.findViewById(R.id.unreadCount).getVisibility() == View.GONE);

        // Collecting takes two dialogs in order: the long-press menu, then an AlertDialog
        // confirmation, which is why getLatestDialog is read again after the menu click.
        message.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.collect).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store record must belong to me, be of type text, keep the message body as content
        // and name other as the sender.
        waitUntil(() -> server.store.collections.stream().anyMatch(c -> c.userId.equals(me.id)
                && "你好呀".equals(c.content) && "text".equals(c.type) && other.id.equals(c.fromId)));

        // An image message shows in the chat as the placeholder "[图片]", and its collection record
        // keeps the media URL as content with type image.
        server.chat.post(other.id, "PRIVATE", me.id, "RC:ImgMsg", "{\"mediaUrl\":\"http://localhost:8089/pic_1.png\"}");
        ((View) waitForText(chat, "[图片]").getParent().getParent()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.collect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.store.collections.stream().anyMatch(c -> c.userId.equals(me.id)
                && "image".equals(c.type) && "http://localhost:8089/pic_1.png".equals(c.content)));

        // message is still the row of the first text message, so deleting it must remove "你好呀"
        // from the chat window and from the main window.
        message.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitUntil(() -> findText(chat.getWindow().getDecorView(), "你好呀") == null);
        assertNull(findText(main.getWindow().getDecorView(), "你好呀"));
    }

    @Test
    public void staleChatTokenWithAChangedPasswordLeavesChatUnconnected() {
        signIn();
        // With the chat session logged out, cacheConnectIM works from the saved token and
        // password; the token is not valid and the password differs from the registered one, so a
        // toast about a wrong phone or password is expected and the connected flag stays false.
        io.rong.imkit.RongIM.getInstance().logout();
        SharePrefUtil.saveString(BaseApplication.getContext(), "rongToken", "stale");
        SharePrefUtil.saveString(BaseApplication.getContext(), "password", "changed123");
        IMManager.getInstance().cacheConnectIM();
        waitForToast("手机号或密码错误");
        assertFalse(ConfigConstant.isConnectIm);
    }
}
