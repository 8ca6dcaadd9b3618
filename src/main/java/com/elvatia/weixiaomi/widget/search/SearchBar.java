/*
 * Horizontal search bar built in code: a single-line field with a search IME action that fills the
 * spare width, followed by a "取消" text that finishes the hosting activity.
 */
package com.elvatia.weixiaomi.widget.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatia.weixiaomi.R;

/**
 * 搜索栏：输入框与"取消"，取消关闭当前界面
 */
public class SearchBar extends LinearLayout {
    private final EditText mSearchKey;
    /**
     * The cancel view is protected so that subclasses can change it, as SearchBarNoCancel does
     * when it hides it.
     */
    protected final TextView mCancel;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSearchKey = new EditText(context);
        mSearchKey.setHint("搜索");
        mSearchKey.setSingleLine();
        mSearchKey.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A width of 0 with a weight of 1 lets the field take all the width the cancel text
        // leaves.
        addView(mSearchKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCancel = new TextView(context);
        mCancel.setText("取消");
        mCancel.setTextColor(getResources().getColor(R.color.AppColor));
        // The padding is in raw pixels, not dp.
        mCancel.setPadding(24, 0, 24, 0);
        mCancel.setOnClickListener(v -> {
            // Only an Activity context can be finished; with any other context the tap does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(mCancel);
    }

    /**
     * The field is returned so that callers can read the query and attach their own listeners.
     */
    public EditText getSearchKey() {
        return mSearchKey;
    }
}
