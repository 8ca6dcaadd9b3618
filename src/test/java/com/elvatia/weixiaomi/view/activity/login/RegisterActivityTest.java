/*
 * Tests registration: a successful sign-up hands the credentials back to the caller, a duplicate
 * mobile shows the server's message, and each client-side check shows its own string.
 */
package com.elvatia.weixiaomi.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestCase {

    private Activity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void getCode(View root, String mobile) {
        type(root, R.id.phone, mobile);
        click(root, R.id.getCode);
        // Registration codes are stored under the mobile with nothing before the colon.
        waitUntil(() -> server.store.smsCodes.containsKey(":" + mobile));
    }

    @Test
    public void registersNewMobileAndHandsItBack() {
        Activity activity = open();
        View root = activity.getWindow().getDecorView();
        String mobile = newMobile();
        getCode(root, mobile);
        type(root, R.id.pass, "secret123");
        type(root, R.id.code, server.store.smsCodes.get(":" + mobile));
        click(root, R.id.confirm);
        waitForToast("注册成功");
        idleFor(600);

        assertTrue(activity.isFinishing());
        // On success the screen returns result code 2 with the phone and password, and the store
        // holds that password.
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(mobile, result.getStringExtra("phone"));
        assertEquals("secret123", result.getStringExtra("password"));
        assertEquals("secret123", server.store.byMobile(mobile).password);
    }

    @Test
    public void secondRegisterShowsServerMessage() {
        String mobile = newMobile();
        server.store.addUser(mobile, "secret123");
        Activity activity = open();
        View root = activity.getWindow().getDecorView();
        getCode(root, mobile);
        type(root, R.id.pass, "another123");
        type(root, R.id.code, server.store.smsCodes.get(":" + mobile));
        click(root, R.id.confirm);
        waitForToast("该手机号已注册");
        // A rejected second registration must leave the existing password unchanged.
        assertEquals("secret123", server.store.byMobile(mobile).password);
    }

    @Test
    public void checksToastTheirStrings() {
        Activity activity = open();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.confirm);
        // Each step fixes only the previous problem, which shows the order of the checks: empty
        // phone, a malformed phone when a code is requested, password length, and then the missing
        // code.
        assertEquals(activity.getString(R.string.phone), ShadowToast.getTextOfLatestToast());
        type(root, R.id.phone, "1390000");
        click(root, R.id.getCode);
        assertEquals(activity.getString(R.string.phoneCheck), ShadowToast.getTextOfLatestToast());
        type(root, R.id.phone, newMobile());
        type(root, R.id.pass, "short");
        click(root, R.id.confirm);
        assertEquals(activity.getString(R.string.passLength), ShadowToast.getTextOfLatestToast());
        type(root, R.id.pass, "secret123");
        click(root, R.id.confirm);
        assertEquals(activity.getString(R.string.phoneCodeCheck), ShadowToast.getTextOfLatestToast());
        // Surrounding spaces do not get a short password past the length check.
        type(root, R.id.pass, "  short  ");
        click(root, R.id.confirm);
        assertEquals(activity.getString(R.string.passLength), ShadowToast.getTextOfLatestToast());
    }
}
