/*
 * Binds one entry of a comment list: avatar, display name, time and text, with a reply-to name and
 * a colon prefix when the comment answers another user. It uses the adapter_comment_list layout
 * and the same branching as the friend-circle comment adapter, but reads CommentListResp entries.
 */
package com.elvatia.weixiaomi.adapter.find;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.discover.CommentListResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListResp.DataBean, BaseViewHolder> {
    public CommentListAdapter(List<CommentListResp.DataBean> data) {
        super(R.layout.adapter_comment_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentListResp.DataBean item) {
        String name= ((CommonUtils.isNotEmpty(item.getUserNote())? item.getUserNote():item.getUserNickname()));
        String avatar=item.getUserAvatar();
        if(TextUtils.isEmpty(item.getUserAvatar())){
            // When there is no avatar URL, the comment id goes to the avatar generator as it is,
            // together with the name stripped of stars.
            avatar=RongGenerate.generateDefaultAvatar(getContext(), item.getId() , CommonUtils.removeStarName(name));
        }
        ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
                R.drawable.empty_avatar, avatar,
                2,
                SmartUtil.dp2px(13));
        helper.setText(R.id.name,name);
        helper.setText(R.id.time,item.getCreateTime());
      // An empty reply user id marks a plain comment; each branch sets the visibility of both
      // reply views because rows are recycled.
      if(CommonUtils.isEmpty(item.getReplyUserId())){
        helper.setGone(R.id.reply,true);
        helper.setGone(R.id.replyToName,true);
        helper.setText(R.id.replyContent, item.getContent());
      }else{
        helper.setVisible(R.id.reply,true);
        helper.setVisible(R.id.replyToName,true);
        helper.setText(R.id.replyToName, CommonUtils.isNotEmpty(item.getReplyUserNote())?item.getReplyUserNote():item.getReplyUserNickname());
        helper.setText(R.id.replyContent, ": "+item.getContent());
      }

    }

}
