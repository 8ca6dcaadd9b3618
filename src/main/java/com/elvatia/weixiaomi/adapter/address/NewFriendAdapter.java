/*
 * Binds friend-request rows: an avatar, the nickname, the request's verification message and a
 * status badge whose text, color and background are chosen from the status string. Status "0"
 * shows the add label in AppColor on bg_corner_app_color25, while "1", "2" and "3" show added,
 * rejected and ignored in color99 on bg_corner_color_ee.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.NewFriendResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class NewFriendAdapter extends BaseQuickAdapter<NewFriendResp.DataBean.RecordsBean, BaseViewHolder> {

    public NewFriendAdapter(List<NewFriendResp.DataBean.RecordsBean> data) {
        super(R.layout.adapter_friend_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendResp.DataBean.RecordsBean item) {
        final String nickname = item.getUserNickname();

        String url = item.getUserAvatar();
        if (TextUtils.isEmpty(item.getUserAvatar())) {
            // With no avatar, a default is generated from an empty id and the nickname after
            // removeStarName.
            url = RongGenerate.generateDefaultAvatar(getContext(), "", CommonUtils.removeStarName(CommonUtils.removeStarName(nickname)));
        }
        // Uses empty_avatar as the placeholder and 13dp converted to pixels by dp2px.
        ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),R.drawable.empty_avatar,url,2,SmartUtil.dp2px(13));
        helper.setText(R.id.nickname,item.getUserNickname());
        // Puts a fixed label before the message, e.g. "验证信息：hello".
        helper.setText(R.id.actualName,"验证信息："+item.getVerificationInformation());
        //0 1 2 3
        String status = item.getStatus();
        // Status is compared as a string; a value outside "0" to "3" sets nothing on the badge.
        if ("0".equals(status)){
            helper.setText(R.id.addStatus,R.string.add);
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(),R.color.AppColor));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_app_color25);
        }else if ("1".equals(status)){
            helper.setText(R.id.addStatus,R.string.added);
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(),R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);

        }
       else if ("2".equals(status)){
            // Rejected and ignored use literal text instead of string resources but share the
            // added style.
            helper.setText(R.id.addStatus,"已拒绝");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(),R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
        }
       else if ("3".equals(status)){
            helper.setText(R.id.addStatus,"已忽略");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(),R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
        }


    }
}
