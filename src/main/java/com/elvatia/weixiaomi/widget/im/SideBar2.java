/*
 * SideBar under another name, with the same letters and touch behaviour.
 */
package com.elvatia.weixiaomi.widget.im;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 群成员列表的字母索引
 */
public class SideBar2 extends SideBar {
    public SideBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
