// Stand-in for com.kongzue.dialog v3 (not served): a message with OK and cancel buttons.
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Built on a platform AlertDialog, so none of the library's own dialog styles or themes apply.
 */
public class MessageDialog extends BaseDialog {

    protected MessageDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static MessageDialog build(AppCompatActivity activity) {
        return new MessageDialog(activity);
    }

    public MessageDialog setTitle(int titleResId) {
        return setTitle(activity.getString(titleResId));
    }

    public MessageDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MessageDialog setMessage(int messageResId) {
        return setMessage(activity.getString(messageResId));
    }

    public MessageDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialog setOkButton(int textResId, OnDialogButtonClickListener listener) {
        ok(activity.getString(textResId), listener);
        return this;
    }

    public MessageDialog setCancelButton(int textResId, OnDialogButtonClickListener listener) {
        cancel(activity.getString(textResId), listener);
        return this;
    }

    public MessageDialog setCancelButton(String text, OnDialogButtonClickListener listener) {
        cancel(text, listener);
        return this;
    }

    public void show() {
        showDialog();
    }
}
