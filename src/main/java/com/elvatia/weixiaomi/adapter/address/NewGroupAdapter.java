/*
 * Binds each group join request record into the friend-list row layout: an avatar, the requester's
 * nickname, the target group's name after a fixed prefix, and a status label. The label's text,
 * color and background depend on the record's status string. BaseQuickAdapter calls convert once
 * for each row it binds. The class keeps no state beyond the list handed to the super constructor.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.AddGroupResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class NewGroupAdapter extends BaseQuickAdapter<AddGroupResp.DataBean.RecordsBean, BaseViewHolder> {
    public NewGroupAdapter(List<AddGroupResp.DataBean.RecordsBean> list) {
        super(R.layout.adapter_friend_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddGroupResp.DataBean.RecordsBean item) {
        String mNickName = item.getUserNickName();
        String mavatar =item.getUserAvatar();
        String showAvatar ;
        // When the record has no avatar URL, a default avatar is generated from the nickname after
        // two passes of CommonUtils.removeStarName. Otherwise the URL is used as is.
        if(TextUtils.isEmpty(item.getUserAvatar())){
            showAvatar = RongGenerate.generateDefaultAvatar(getContext(),"",
                    CommonUtils.removeStarName(CommonUtils.removeStarName(mNickName)));
        }else{
            showAvatar = mavatar;
        }
        // empty_avatar is the placeholder. The last two arguments, 2 and 13 dp converted to
        // pixels, are the same as in the other address adapters.
        ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),
                R.drawable.empty_avatar,showAvatar,2,SmartUtil.dp2px(13));

        helper.setText(R.id.nickname,item.getUserNickName());
        helper.setText(R.id.actualName,"申请加入："+item.getGroupName());
        // Status is compared as a string, so a null status matches no branch. "0" and "1" both
        // show the add label and differ only in background; "2" and "3" show gray fixed labels.
        // Any other value sets nothing here, so a reused row keeps whatever was last bound to it.
        if("0".equals(item.getStatus())){
            helper.setText(R.id.addStatus,R.string.add);
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.AppColor));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
        }else if("1".equals(item.getStatus())){
            helper.setText(R.id.addStatus,R.string.add);
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.AppColor));
            helper.setBackgroundResource(R.id.addStatus,R.color.white);
        }else if("2".equals(item.getStatus())){
            helper.setText(R.id.addStatus,"已添加");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.color.white);
        }else if("3".equals(item.getStatus())){
            helper.setText(R.id.addStatus,"已拒绝");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.color.white);
        }
    }
}
