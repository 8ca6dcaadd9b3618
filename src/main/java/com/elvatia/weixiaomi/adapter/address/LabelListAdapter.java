/*
 * Binds each label record to one row whose text is its title followed by its user count in
 * parentheses, so a label "Family" with 4 users reads "Family (4)".
 */
package com.elvatia.weixiaomi.adapter.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.LabelListResp;

import java.util.List;

public class LabelListAdapter extends BaseQuickAdapter<LabelListResp.DataBean.RecordsBean, BaseViewHolder> {

    public LabelListAdapter(List<LabelListResp.DataBean.RecordsBean> data) {
        super(R.layout.adapter_label_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelListResp.DataBean.RecordsBean item) {
        helper.setText(R.id.labelName,item.getLabelTitle()+" ("+item.getUserCount()+")");
    }
}
