/*
 * Binds label records into a pick-list row showing the title with its user count in parentheses,
 * and a selection mark driven by the item's select field.
 */
package com.elvatia.weixiaomi.adapter.address;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.LabelListResp;

import java.util.List;

public class SelectLabelAdapter extends BaseQuickAdapter<LabelListResp.DataBean.RecordsBean, BaseViewHolder> {

    public SelectLabelAdapter(List<LabelListResp.DataBean.RecordsBean> list) {
        super(R.layout.adapter_select_label_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelListResp.DataBean.RecordsBean item) {
        String  labelTitle = item.getLabelTitle();
        // E.g. title "Work" with count 5 gives "Work (5)"; a null title is printed as "null" by
        // string concatenation.
        helper.setText(R.id.labelName,labelTitle+" ("+item.getUserCount()+")");
        // 0 means unselected and shows the circle; any other value shows the choose drawable.
        if(item.getSelect()==0){
            helper.setImageDrawable(R.id.chooseImg,ContextCompat.getDrawable(getContext(),R.drawable.circular));
        }else{
            helper.setImageDrawable(R.id.chooseImg,ContextCompat.getDrawable(getContext(),R.drawable.choose));
        }

    }
}
