/*
 * Robolectric tests that drive the My screens against the test server's in-memory store. Each test
 * signs in, puts data straight into server.store, opens activities by clicking and then openNext,
 * or builds them with Robolectric.buildActivity, and acts through their views. Each then checks
 * both the UI (texts, toasts, hints) and the store or shared preferences. waitUntil, waitForText
 * and waitForToast are used wherever the result comes from background work. loginCode checks
 * changed credentials by calling the login API directly instead of going through the login screen.
 */
package com.elvatia.weixiaomi.view.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cm.base.http.RxHttpUtils;
import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.view.activity.login.LoginActivity;
import com.elvatia.weixiaomi.view.activity.web.WebViewActivity;
import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.TreeMap;

import io.rong.imkit.RongIM;
import standin.Store;

public class MyTest extends AppTestCase {

    /**
     * Logs in through the HTTP API and returns the response code, so a test can prove that the
     * server accepts the new credentials. The sign entry is put last so that paramsSign covers the
     * common fields plus mobile and password. blockingFirst holds the calling thread until the
     * first response arrives.
     */
    private static int loginCode(String mobile, String password) {
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("sign", EncryptionUtil.paramsSign(map));
        return RxHttpUtils.createApi(LoginHttpApi.class).login(map).blockingFirst().getCode();
    }

    /**
     * Returns the RecyclerView row that holds the text by climbing parents from the matching view
     * until the next parent is the list; the row carries the click and long-click handlers. The
     * text must sit inside a RecyclerView. Otherwise the climb reaches the window root, whose
     * parent is not a View, and the cast throws.
     */
    private static View rowWith(Activity activity, String text) {
        View view = waitForText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void meTabShowsTheUserAndQrCodeIsSaved() {
        Store.User a = signIn();
        MainActivity main = openTab(R.id.tab_me);
        waitForText(main, a.nickname);
        assertNotNull(findText(main.getWindow().getDecorView(), "账号：" + a.account));
        click(main.getWindow().getDecorView(), R.id.myQrCode);
        UserQrCodeActivity qr = openNext(main, UserQrCodeActivity.class);
        assertEquals(server.store.baseUrl + "qr/user/" + a.id + ".png", qr.getIntent().getStringExtra("url"));
        // Storage permissions are granted before the save is started, so saving does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TitleBar) qr.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        // The right part of the title bar is child 2 because TitleBar adds it third, and it opened
        // a dialog. Its first item saves the picture, and the awaited toast is the one the
        // download helper posts on success.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast("图片已保存到相册");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // A first file in Pictures of more than 100 bytes shows that picture data was written, not
        // just an empty file created.
        assertTrue(saved.length > 0 && saved[0].length() > 100);
    }

    @Test
    public void noteWithTwoPicturesIsListedAndShown() throws Exception {
        signIn();
        // The same three names are passed to pickFromAlbum below, so all of them are picked.
        pictures("n1.png", "n2.png", "n3.png");
        MainActivity main = openTab(R.id.tab_me);
        click(main.getWindow().getDecorView(), R.id.notes);
        NotesActivity notes = openNext(main, NotesActivity.class);
        ((TitleBar) notes.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        AddNoteActivity add = openNext(notes, AddNoteActivity.class);
        type(add.getWindow().getDecorView(), R.id.content, "买菜清单");
        add.findViewById(R.id.fiv).performClick();
        pickFromAlbum(add, "n1.png", "n2.png", "n3.png");
        RecyclerView picked = add.findViewById(R.id.RecyclerView);
        // Three picked pictures give four cells, one more than the pictures. Deleting the cell at
        // index 2 leaves two, which the upload count and the detail check both expect.
        waitUntil(() -> picked.getChildCount() == 4);
        picked.getChildAt(2).findViewById(R.id.ll_del).performClick();
        // The count is read before the failing attempt, so the later check of two more uploads
        // also proves that the failed attempt stored nothing.
        int uploaded = server.qiniu.files.size();
        // Without an upload token, confirm must end in the server-error toast with the screen
        // still open, so the second confirm below retries on the same screen.
        withoutUploadToken(() -> {
            click(add.getWindow().getDecorView(), R.id.confirm);
            waitForToast(add.getString(R.string.server_error));
        });
        click(add.getWindow().getDecorView(), R.id.confirm);
        waitUntil(add::isFinishing);
        assertEquals(uploaded + 2, server.qiniu.files.size());

        // onResume is called directly so the already open notes list gets a chance to load the new
        // note before its row is looked up.
        notes.onResume();
        rowWith(notes, "买菜清单").performClick();
        NoteDetailActivity detail = openNext(notes, NoteDetailActivity.class);
        RecyclerView pictures = detail.findViewById(R.id.RecyclerView);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void collectedChatTextAndPictureAreListedOpenedAndDeleted() {
        Store.User a = signIn();
        Store.User b = server.store.addUser(newMobile(), "secret123");
        // Two items collected from b for a, one text and one image whose content is b's QR picture
        // address. They go straight into the store, so CollectActivity can only show them by
        // loading them from the server.
        for (String[] record : new String[][]{{"text", "明天见"}, {"image", server.store.baseUrl + "qr/user/" + b.id + ".png"}}) {
            Store.Collection c = new Store.Collection();
            c.id = server.store.nextId();
            c.userId = a.id;
            c.fromId = b.id;
            c.type = record[0];
            c.content = record[1];
            server.store.collections.add(c);
        }
        Activity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View text = rowWith(collect, "明天见");
        // Both rows must be there, not only the text row, before the clicks below.
        waitUntil(() -> ((RecyclerView) collect.findViewById(R.id.RecyclerView)).getChildCount() == 2);
        text.performClick();
        NoteDetailActivity detail = openNext(collect, NoteDetailActivity.class);
        assertEquals("明天见", ((TextView) detail.findViewById(R.id.content)).getText().toString());

        // Long click and the positive button delete the item. The test waits for it to leave the
        // store and then the view, since the view can only change after the store has.
        text.performLongClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> server.store.collections.stream().noneMatch(c -> "明天见".equals(c.content)));
        waitUntil(() -> findText(collect.getWindow().getDecorView(), "明天见") == null);
    }

    @Test
    public void phoneIsChangedWithACodeAndTheNewPhoneLogsIn() {
        Store.User a = signIn();
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.getWindow().getDecorView(), R.id.phoneNumber);
        ModifyPhoneActivity modify = openNext(set, ModifyPhoneActivity.class);
        View root = modify.getWindow().getDecorView();
        String mobile = newMobile();
        type(root, R.id.phone, mobile);
        click(root, R.id.getCode);
        // The store keys issued codes as "5:" followed by the number. The code is read from there
        // and typed into the code field.
        waitUntil(() -> server.store.smsCodes.containsKey("5:" + mobile));
        type(root, R.id.code, server.store.smsCodes.get("5:" + mobile));
        click(root, R.id.confirm);
        waitForToast("修改成功");
        assertEquals(mobile, SharePrefUtil.getString(modify, "phone", ""));
        // The old password with the new number must log in, which proves that the change reached
        // the server and not only preferences.
        assertEquals(200, loginCode(mobile, a.password));
    }

    @Test
    public void failedLoadMoreOfNotesIsTriedAgainFromTheSamePage() {
        Store.User a = signIn();
        // Called with i, this adds note i for the signed-in user; failedLoadMoreIsTriedAgain uses
        // it to fill NotesActivity's pages.
        failedLoadMoreIsTriedAgain(NotesActivity.class, i -> {
            Store.Note note = new Store.Note();
            note.id = server.store.nextId();
            note.userId = a.id;
            note.content = "记事" + i;
            server.store.notes.add(note);
        });
    }

    @Test
    public void passwordChangeChecksTheRepeatAndLengthThenLogsIn() {
        Store.User a = signIn();
        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        View root = modify.getWindow().getDecorView();
        type(root, R.id.etoldpwd, "secret123");
        type(root, R.id.etnewpwd, "newpass12");
        type(root, R.id.etnewpwdTwo, "newpass13");
        click(root, R.id.confirm);
        // The toast is read at once, without waiting, so the repeat check must run on the click
        // before any request. Both new passwords are nine characters here, so only the mismatch
        // can fail.
        assertEquals(modify.getString(R.string.passNotSame), ShadowToast.getTextOfLatestToast());
        // The two entries match but have five characters, so only the length rule can fail. The
        // newpass12 below has nine.
        type(root, R.id.etnewpwd, "short");
        type(root, R.id.etnewpwdTwo, "short");
        click(root, R.id.confirm);
        assertEquals(modify.getString(R.string.passLength), ShadowToast.getTextOfLatestToast());
        type(root, R.id.etnewpwd, "newpass12");
        type(root, R.id.etnewpwdTwo, "newpass12");
        click(root, R.id.confirm);
        waitForToast("修改成功");
        assertEquals("newpass12", SharePrefUtil.getString(modify, "password", ""));
        assertEquals(200, loginCode(a.mobile, "newpass12"));
    }

    @Test
    public void friendRemovedFromBlacklistIsBackInTheAddressBook() {
        Store.User a = signIn();
        Store.User b = server.store.addUser(newMobile(), "secret123");
        server.store.befriend(a.id, b.id);
        // Status "3" puts b on a's blacklist in the store, so the address book must leave b out.
        // After removal from the blacklist, the store must show "1".
        server.store.friend(a.id, b.id).status = "3";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_address).performClick();
        // settle gives the tab time to load, since a null result right after the click would prove
        // nothing.
        settle(300);
        assertNull(findText(main.getWindow().getDecorView(), b.nickname));

        Activity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        rowWith(black, b.nickname).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "1".equals(server.store.friend(a.id, b.id).status));
        // main was built before the change and is not rebuilt, so its address book must refresh on
        // its own to show b again.
        waitForText(main, b.nickname);
    }

    @Test
    public void realNameIsSavedAndShownMasked() {
        Store.User a = signIn();
        Activity real = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        type(real.getWindow().getDecorView(), R.id.name, "王小明");
        type(real.getWindow().getDecorView(), R.id.idCard, "110101199001011234");
        click(real.getWindow().getDecorView(), R.id.confirm);
        waitUntil(real::isFinishing);
        // The server updated this same user object, so the saved name is read from it directly.
        assertEquals("王小明", a.realName);
        Activity again = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // Saved values come back as masked hints. The name keeps its first character, and the
        // 18-character id keeps its first four and last four characters with ten stars between
        // them.
        waitUntil(() -> "王**".equals(String.valueOf(((EditText) again.findViewById(R.id.name)).getHint())));
        assertEquals("1101**********1234", String.valueOf(((EditText) again.findViewById(R.id.idCard)).getHint()));
    }

    @Test
    public void logoutClearsTheSessionAndLandsOnLogin() {
        signIn();
        Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.getWindow().getDecorView(), R.id.exit_login);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        openNext(set, LoginActivity.class);
        // Logout must clear both the saved token and the chat session.
        assertEquals("", SharePrefUtil.getString(BaseApplication.getContext(), "token", ""));
        assertNull(RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void storedPasswordCodeLeadsToNewPasswordAndAgreementShowsOffline() {
        // The user is created with a known password, and ChangePwdActivity takes that password as
        // its code: typing it into the boxes opens SetNewPwdActivity.
        Store.User a = signIn(server.store.addUser(newMobile(), "pass1234"));
        ChangePwdActivity check = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        CodeBoxes.typeCode(check.findViewById(R.id.verificationcodeview2), a.password);
        SetNewPwdActivity change = openNext(check, SetNewPwdActivity.class);
        CodeBoxes.typeCode(change.findViewById(R.id.verificationcodeview2), "abcd1234");
        waitForToast("修改成功");
        // The new password must be in both the server's store and the saved preferences.
        assertEquals("abcd1234", a.password);
        assertEquals("abcd1234", SharePrefUtil.getString(change, "password", ""));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the agreement page is expected to load from the bundled asset
        // instead of from the web.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("file:///android_asset/liaoda_agreement.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Types a code into the row of code boxes, one character a box. */
    private static class CodeBoxes {
        /**
         * Sets one character in each child box in order, then idles so the view can act on the
         * full code. The code must not be longer than the number of boxes, or getChildAt gives
         * null.
         */
        static void typeCode(View codeView, String code) {
            android.view.ViewGroup boxes = (android.view.ViewGroup) codeView;
            for (int i = 0; i < code.length(); i++) {
                ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
            }
            idleFor(100);
        }
    }
}
