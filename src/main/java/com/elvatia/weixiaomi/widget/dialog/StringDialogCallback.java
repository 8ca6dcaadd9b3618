/*
 * Loading indicator for HTTP requests: one ProgressDialog, created lazily and reused across every
 * show and hide call.
 */
package com.elvatia.weixiaomi.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.cm.base.http.interfaces.ILoadingView;

/**
 * 请求时的加载框
 */
public class StringDialogCallback implements ILoadingView {
    private final Context mContext;
    private ProgressDialog mDialog;

    public StringDialogCallback(Context context) {
        mContext = context;
    }

    @Override
    public void showLoadingView() {
        // Showing a dialog over a finishing activity fails for lack of a valid window, so the show
        // is skipped in that case.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // The dialog is built on the first show and then kept, and it cannot be closed by tapping
        // outside it.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    @Override
    public void hideLoadingView() {
        // Calling hide before any show, or a second time, does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
