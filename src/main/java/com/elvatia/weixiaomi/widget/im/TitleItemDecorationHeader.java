/*
 * TitleItemDecoration for a list with one header row before the contacts, so adapter position 1 is
 * the first contact.
 */
package com.elvatia.weixiaomi.widget.im;

import android.content.Context;

import com.elvatia.weixiaomi.bean.address.AddressBean;

import java.util.List;

/**
 * 带一行头部的通讯录分组标题
 */
public class TitleItemDecorationHeader extends TitleItemDecoration {
    public TitleItemDecorationHeader(Context context, List<AddressBean> data) {
        super(context, data, 1);
    }
}
