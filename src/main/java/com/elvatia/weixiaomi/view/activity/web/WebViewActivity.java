/*
 * Shows a web page in a WebView under a title bar whose left button closes the screen. initView
 * picks what to load: with a network connection it loads the "loadUrl" intent extra, or shows a
 * toast and finishes if that extra is empty; without a connection it loads a page bundled in the
 * app's assets instead.
 */
package com.elvatia.weixiaomi.view.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * webView页面
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // initView runs before the listener is set; calling finish() inside it does not stop the
        // rest of onCreate, so the listener is still attached.
        initView();
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }
        });
    }

    private void initView() {
        if (BaseApplication.getIns().isNetworkConnected(this)) {
            Intent intent = getIntent();
            if (!TextUtils.isEmpty(intent.getStringExtra("loadUrl"))) {
                webView.loadUrl(intent.getStringExtra("loadUrl"));
            } else {
                ToastUtils.showShort("传入有效的链接");
                finish();
            }
        } else {
            // Offline, the "loadUrl" extra is never read, so the same bundled page is shown
            // whatever link was passed.
            webView.loadUrl("file:///android_asset/liaoda_agreement.html");
        }
    }
}
