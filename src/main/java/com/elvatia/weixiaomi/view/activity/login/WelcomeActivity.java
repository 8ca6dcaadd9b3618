/*
 * Splash screen that decides where a launch goes after a fixed 3000 ms delay. With no stored
 * userId it opens the login screen. Otherwise it reconnects IM from cached data and fetches the
 * user profile with a signed request. On code 200 it saves userId, account and avatar and opens
 * the main screen; any other code, or a request error, falls back to login.
 */
package com.elvatia.weixiaomi.view.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.MainActivity;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.LoginHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.UserInfoResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;

import java.util.TreeMap;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // A Handler made with no arguments binds to the current thread's looper, which in onCreate
        // is the main thread, so the delayed run happens on the UI thread where navigation is
        // allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userId = SharePrefUtil.getString(WelcomeActivity.this, "userId", "");
                try {
                    // An empty string is also the default when the key was never saved, so a first
                    // launch goes to login.
                    if (TextUtils.isEmpty(userId)) {
                        gotoActivity(LoginActivity.class, true);
                    } else {
                        IMManager.getInstance().cacheConnectIM();
                        getUserInfo();
                    }
                } catch (Exception e) {

                }
            }
        }, 3000);
    }

    private void getUserInfo() {

        TreeMap<String, String> data = ConfigConstant.getCommonData();
        data.put("token", SharePrefUtil.getString(WelcomeActivity.this, "token", ""));

        // The sign is computed after the token is added and before "sign" itself is put, so it
        // covers the common data and the token but not itself.
        String sign = EncryptionUtil.paramsSignWithToken(data);
        data.put("sign", sign);

        RxHttpUtils
                .createApi(LoginHttpApi.class)
                .getUserInfo(data)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<UserInfoResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        gotoActivity(LoginActivity.class, true);
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(UserInfoResp userInfoResp) {
                        if (userInfoResp.getCode() == 200) {
                            SharePrefUtil.saveString(WelcomeActivity.this, "userId", userInfoResp.getData().getId());
                            SharePrefUtil.saveString(WelcomeActivity.this, "account", userInfoResp.getData().getAccount());
                            SharePrefUtil.saveString(WelcomeActivity.this, "avatar", userInfoResp.getData().getAvatar());
                            gotoActivity(MainActivity.class, true);
                        }else {
                            gotoActivity(LoginActivity.class, true);
                        }
                    }
                });
    }
}
