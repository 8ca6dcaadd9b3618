package com.elvatia.weixiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.cm.base.http.RxHttpUtils;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.bean.login.LoginBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import standin.Store;
import standin.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once in this JVM on the port
 * that the app's base_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    @BeforeClass
    public static void startServer() throws IOException {
        synchronized (AppTestCase.class) {
            if (server == null) {
                server = new StubServer().start(StubServer.DEFAULT_PORT);
            }
        }
    }

    /** Runs the step with the server down, as when the network is lost, then starts it again. */
    protected static void offline(Runnable step) {
        server.stop();
        try {
            step.run();
        } finally {
            try {
                server.start(StubServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Puts eleven rows at the server and opens the list, which shows the first ten. Loads more
     * while the network is lost and then again: the eleventh row comes in.
     */
    protected static void failedLoadMoreIsTriedAgain(Class<? extends Activity> list, java.util.function.IntConsumer addRow) {
        synchronized (server.store) {
            for (int i = 1; i <= 11; i++) {
                addRow.accept(i);
            }
        }
        Activity activity = Robolectric.buildActivity(list).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(R.id.RecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.SmartRefreshLayout);
        offline(() -> {
            refresh.autoLoadMore();
            waitForToast(activity.getString(R.string.server_error));
        });
        waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
    }

    /** A group at the server with this user as its only member and owner. */
    protected static Store.Group groupOwnedBy(Store.User owner, String name) {
        Store.Group group = new Store.Group();
        group.id = "g" + server.store.nextId();
        group.name = name + group.id;
        Store.Member m = new Store.Member();
        m.id = server.store.nextId();
        m.userId = owner.id;
        m.role = 1;
        group.members.add(m);
        synchronized (server.store) {
            server.store.groups.add(group);
        }
        return group;
    }

    /** Runs the step with no picture-upload token stored, so that each upload fails. */
    protected static void withoutUploadToken(Runnable step) {
        Context context = BaseApplication.getContext();
        String token = SharePrefUtil.getString(context, "qiniuToken", "");
        SharePrefUtil.saveString(context, "qiniuToken", "");
        try {
            step.run();
        } finally {
            SharePrefUtil.saveString(context, "qiniuToken", token);
        }
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return String.format("139%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves on with real time, so delayed work runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for a while as real time passes, for answers nothing else shows. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A new user at the server, signed in here as the app's login does it, with the chat connected. */
    protected static Store.User signIn() {
        return signIn(server.store.addUser(newMobile(), "secret123"));
    }

    /** Signs this user in, in place of whoever was signed in. */
    protected static Store.User signIn(Store.User user) {
        RongIM.getInstance().logout();
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", user.mobile);
        map.put("password", user.password);
        map.put("sign", EncryptionUtil.paramsSign(map));
        LoginBean login = RxHttpUtils.createApi(LoginHttpApi.class).login(map).blockingFirst();
        Context context = BaseApplication.getContext();
        SharePrefUtil.saveString(context, "phone", user.mobile);
        SharePrefUtil.saveString(context, "password", user.password);
        SharePrefUtil.saveString(context, "token", login.getData().getToken());
        SharePrefUtil.saveString(context, "rongToken", login.getData().getRongToken());
        SharePrefUtil.saveString(context, "signKey", login.getData().getSignKey());
        SharePrefUtil.saveString(context, "userId", user.id);
        IMManager.getInstance().cacheConnectIM();
        waitUntil(() -> user.id.equals(RongIM.getInstance().getCurrentUserId()));
        return user;
    }

    /** The main screen on one of its tabs. */
    protected static MainActivity openTab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        idleFor(100);
        return main;
    }

    /** Opens the activity that the given one started last. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens the activity that the given one started for a result; {@link #deliver} hands the result back. */
    protected static <T extends Activity> T openForResult(Activity from, Class<T> expected) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(expected, parcelled(next.intent)).setup().get();
        PENDING.put(child, next.intent);
        return child;
    }

    /** A copy of the intent as another activity gets it on a device: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static final java.util.Map<Activity, Intent> PENDING = new java.util.HashMap<>();

    /** Hands the finished child's result to the activity that started it. */
    protected static void deliver(Activity from, Activity child) {
        waitUntil(child::isFinishing);
        Intent result = shadowOf(child).getResultIntent();
        shadowOf(from).receiveResult(PENDING.remove(child), shadowOf(child).getResultCode(), result == null ? null : parcelled(result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts small pictures with these names into the device's Pictures folder. */
    protected static void pictures(String... names) throws java.io.IOException {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                    "png", new java.io.File(dir, name));
        }
    }

    /** Picks these pictures in the album that the activity opened, and hands them back. */
    protected static void pickFromAlbum(Activity from, String... names) {
        com.huantansheng.easyphotos.ui.EasyPhotosActivity album = openForResult(from, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class);
        for (String name : names) {
            ((View) waitForText(album, name).getParent()).performClick();
        }
        firstOf(album.getWindow().getDecorView(), android.widget.Button.class).performClick();
        deliver(from, album);
    }

    /** The view whose text is exactly this, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View waitForText(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Presses a button of the dialog on top. */
    protected static void pressDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text field of the input dialog on top and presses OK. */
    protected static void answerInputDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) firstOf(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }

    protected static View firstOf(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
