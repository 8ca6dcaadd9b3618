/*
 * Binds each complaint entry to one row of the adapter_complaint layout and shows only its title;
 * the caller supplies and keeps the data list.
 */
package com.elvatia.weixiaomi.adapter.complaint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.ComplaintResp;

import java.util.List;

public class ComplaintListAdapter extends BaseQuickAdapter<ComplaintResp.DataBean, BaseViewHolder> {
    public ComplaintListAdapter(List<ComplaintResp.DataBean> data) {
        super(R.layout.adapter_complaint, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ComplaintResp.DataBean item) {
        // The title goes into the view with id publishError, and no other field of the entry is
        // displayed.
        helper.setText(R.id.publishError, item.getTitle());
    }

}
