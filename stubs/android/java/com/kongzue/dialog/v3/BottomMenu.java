// Stand-in for com.kongzue.dialog v3 (not served): a list of choices; picking one closes it.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import java.util.List;

public class BottomMenu {

    public static void show(AppCompatActivity activity, List<String> items, OnMenuItemClickListener listener) {
        final String[] texts = items.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(texts, (dialog, which) -> listener.onClick(texts[which], which))
                .setNegativeButton("取消", null)
                .show();
    }
}
