// Stand-in for com.kongzue.dialog v3 (not served): the base of the dialogs, on a plain AlertDialog.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

public abstract class BaseDialog {
    protected final AppCompatActivity activity;
    protected final AlertDialog.Builder builder;
    protected AlertDialog dialog;
    private Object okListener;
    private Object cancelListener;
    private boolean hasOk;
    private boolean hasCancel;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
        this.builder = new AlertDialog.Builder(activity);
    }

    protected void ok(CharSequence text, Object listener) {
        builder.setPositiveButton(text, null);
        okListener = listener;
        hasOk = true;
    }

    protected void cancel(CharSequence text, Object listener) {
        builder.setNegativeButton(text, null);
        cancelListener = listener;
        hasCancel = true;
    }

    /** Shows the dialog; a button whose listener answers true leaves it open. */
    protected void showDialog() {
        dialog = builder.create();
        dialog.show();
        if (hasOk) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> click(okListener, v));
        }
        if (hasCancel) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> click(cancelListener, v));
        }
    }

    /** What the button's listener answers; true keeps the dialog open. */
    protected boolean onButton(Object listener, View v) {
        return listener != null && ((OnDialogButtonClickListener) listener).onClick(this, v);
    }

    private void click(Object listener, View v) {
        if (!onButton(listener, v)) {
            dialog.dismiss();
        }
    }
}
