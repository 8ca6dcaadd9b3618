/*
 * Drop-down menu with create-group, add-friend and scan rows, where each row first closes the
 * popup and then calls the matching listener method. The popup takes focus and closes when the
 * user touches outside it.
 */
package com.elvatia.weixiaomi.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elvatia.weixiaomi.R;

/**
 * 通讯录右上角"+"的菜单：发起群聊、添加朋友、扫一扫
 */
public class MorePopWindow extends PopupWindow {

    public MorePopWindow(Activity activity, final OnPopWindowItemClickListener listener) {
        // The content view is inflated without a parent, because the popup window supplies its own
        // container.
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_more, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background, set together with outside-touchable, lets a touch
        // outside the menu dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        content.findViewById(R.id.createGroup).setOnClickListener(v -> {
            // The popup is dismissed before the callback runs, so a screen opened by the listener
            // does not appear under a menu that is still showing.
            dismiss();
            listener.onCreateGroupClick();
        });
        content.findViewById(R.id.addFriend).setOnClickListener(v -> {
            dismiss();
            listener.onAddFriendClick();
        });
        content.findViewById(R.id.scan).setOnClickListener(v -> {
            dismiss();
            listener.onScanClick();
        });
    }

    /**
     * The menu drops down directly below the anchor view, such as the "+" button.
     */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnPopWindowItemClickListener {
        void onCreateGroupClick();

        void onStartChartClick();

        void onAddFriendClick();

        void onScanClick();
    }
}
