package com.elvatia.weixiaomi.adapter.address;

import android.content.Context;

import com.elvatia.weixiaomi.adapter.find.ChooseImageAdapter;

/**
 * 投诉页选图，与发布动态的选图相同
 */
public class ChooseImageAdapter2 extends ChooseImageAdapter {
    public ChooseImageAdapter2(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
