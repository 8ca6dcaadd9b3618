/*
 * Binds each note record to a row of adapter_note, showing its content, author nickname and update
 * time. When the record carries one or more image URLs, only the first is loaded into the avatar
 * view as a thumbnail; otherwise that view is removed from the layout.
 */
package com.elvatia.weixiaomi.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.person.NoteListResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.Arrays;
import java.util.List;

public class NoteListAdapter extends BaseQuickAdapter<NoteListResp.DataBean.RecordsBean, BaseViewHolder> {

    public NoteListAdapter(List<NoteListResp.DataBean.RecordsBean> data) {
        super(R.layout.adapter_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteListResp.DataBean.RecordsBean item) {
        String tempPic = "";
        // imageUrl may hold several URLs joined by commas; for "a.jpg,b.jpg" only "a.jpg" is
        // shown.
        if (CommonUtils.isNotEmpty(item.getImageUrl())) {
            if (item.getImageUrl().contains(",")) {
                List<String> imgs = Arrays.asList(item.getImageUrl().split(","));
                tempPic = imgs.get(0);
            } else {
                tempPic = item.getImageUrl();
            }
            // Set visible explicitly because a recycled row may have had the view gone from an
            // earlier note without images.
            helper.setVisible(R.id.avatar, true);
            ImageLoadUtils.loadImage(getContext(),
                    helper.getView(R.id.avatar),
                    R.drawable.empty_avatar,
                    tempPic,
                    2,
                    SmartUtil.dp2px(2));
        } else {
            helper.setGone(R.id.avatar, true);
        }
        // Text fields are set on every row so recycled rows never keep another note's text.
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.name, item.getUserNickname());
        helper.setText(R.id.time, item.getUpdateTime());
    }
}
