/*
 * Resets a password through the forgot-password screen and then proves the new password works by
 * logging in through the HTTP API directly.
 */
package com.elvatia.weixiaomi.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cm.base.http.RxHttpUtils;
import com.elvatia.weixiaomi.AppTestCase;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.bean.login.LoginBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TreeMap;

public class ForgetPasswordActivityTest extends AppTestCase {

    @Test
    public void resetsPasswordWithTypeTwoCodeAndNewPasswordLogsIn() {
        String mobile = newMobile();
        server.store.addUser(mobile, "oldpass123");
        Activity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.phone, mobile);
        click(root, R.id.getCode);
        waitForToast("操作成功");
        // Reset codes are stored under "2:" plus the mobile.
        type(root, R.id.code, server.store.smsCodes.get("2:" + mobile));
        // Spaces around a short password do not let it pass the length check.
        type(root, R.id.pass, "  short  ");
        click(root, R.id.confirm);
        assertEquals(activity.getString(R.string.passLength), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        settle(2000);
        type(root, R.id.pass, "newpass123");
        click(root, R.id.confirm);
        waitForToast("修改密码成功");
        idleFor(600);
        // After success the screen closes and returns result code 2 along with the phone number.
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(mobile, shadowOf(activity).getResultIntent().getStringExtra("phone"));

        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("mobile", mobile);
        map.put("password", "newpass123");
        // The login request is built from the common parameters plus a signature over them, the
        // same way the app builds it. A code of 200 means the new password is accepted.
        map.put("sign", EncryptionUtil.paramsSign(map));
        LoginBean login = RxHttpUtils.createApi(LoginHttpApi.class).login(map).blockingFirst();
        assertEquals(200, login.getCode());
    }
}
