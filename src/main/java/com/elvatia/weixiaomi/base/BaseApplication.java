package com.elvatia.weixiaomi.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.base.http.RxHttpUtils;
import com.elvatia.weixiaomi.R;
import com.hjq.toast.ToastUtils;

/**
 * 应用入口：初始化网络请求与提示。
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ToastUtils.init(this);
        RxHttpUtils.init(this, getString(R.string.base_url));
    }

    public static BaseApplication getIns() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
