// Stand-in for com.kongzue.dialog v3 (not served): a message with a text field, OK and cancel buttons.
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Built on a platform AlertDialog, so none of the library's own dialog styles or themes apply.
 */
public class InputDialog extends BaseDialog {
    private final EditText input;

    private InputDialog(AppCompatActivity activity) {
        super(activity);
        input = new EditText(activity);
        builder.setView(input);
    }

    public static InputDialog build(AppCompatActivity activity) {
        return new InputDialog(activity);
    }

    public InputDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public InputDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public InputDialog setOkButton(String text, OnInputDialogButtonClickListener listener) {
        ok(text, listener);
        return this;
    }

    public InputDialog setCancelButton(String text) {
        cancel(text, null);
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public InputDialog setHintText(String hint) {
        input.setHint(hint);
        return this;
    }

    @Override
    protected boolean onButton(Object listener, View v) {
        return listener != null && ((OnInputDialogButtonClickListener) listener).onClick(this, v, input.getText().toString());
    }

    public void show() {
        showDialog();
    }
}
