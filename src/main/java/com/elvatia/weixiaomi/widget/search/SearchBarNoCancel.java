/*
 * SearchBar whose cancel text is hidden after the parent constructor builds it, so the weighted
 * field fills the whole width.
 */
package com.elvatia.weixiaomi.widget.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 没有"取消"的搜索栏
 */
public class SearchBarNoCancel extends SearchBar {
    public SearchBarNoCancel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancel.setVisibility(GONE);
    }
}
