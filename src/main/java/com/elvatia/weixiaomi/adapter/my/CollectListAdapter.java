/*
 * Binds each collected item to a row of adapter_collect, choosing the layout by the item's type
 * string: "text" and "location" show the content as text with the bottom view visible, while
 * "image" treats the content as an image URL. The time is set on every row whatever the type.
 */
package com.elvatia.weixiaomi.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.person.CollectResp;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class CollectListAdapter extends BaseQuickAdapter<CollectResp.DataBean.RecordsBean, BaseViewHolder> {
    public CollectListAdapter(List<CollectResp.DataBean.RecordsBean> data) {
        super(R.layout.adapter_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResp.DataBean.RecordsBean item) {
        // Types are compared with "text".equals(...), so a null type falls through every branch
        // without throwing.
        if ("text".equals(item.getType())) {
            helper.setText(R.id.name, item.getUserNickname());
            helper.setText(R.id.content, item.getContent());
            helper.setGone(R.id.avatar, true);
            helper.setVisible(R.id.bottom_view, true);
        } else if ("image".equals(item.getType())) {
            helper.setText(R.id.name, item.getUserNickname());
            helper.setVisible(R.id.content, true);
            helper.setText(R.id.content, "");
            helper.setVisible(R.id.avatar, true);
            helper.setGone(R.id.bottom_view, true);
            ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar), R.drawable.empty_avatar, item.getContent(), 2, SmartUtil.dp2px(2));
        } else if ("location".equals(item.getType())) {
            helper.setText(R.id.name, item.getUserNickname());
            helper.setText(R.id.content, item.getContent());
            helper.setGone(R.id.avatar, true);
            helper.setVisible(R.id.bottom_view, true);
        }
        helper.setText(R.id.time, item.getUpdateTime());
    }
}
