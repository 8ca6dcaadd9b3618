package com.elvatia.weixiaomi.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.base.http.RxHttpUtils;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imlib.RongIMClient;

/**
 * 应用入口：初始化网络请求、提示与聊天。
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ToastUtils.init(this);
        RxHttpUtils.init(this, getString(R.string.base_url));
        // 聊天服务与接口服务同址
        RongIMClient.setServerInfo(getString(R.string.base_url), getString(R.string.base_url));
        IMManager.getInstance().init(this);
        // 列表的下拉刷新与上拉加载
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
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
