/*
 * Binds user search results into rows with an avatar, the nickname with the current search term
 * highlighted, and a relationship button. The highlight reads the shared ConfigConstant.searchText
 * at bind time, so that value must hold the query before rows are bound or rebound. The button's
 * state comes only from the record's isFriend string code, using the code list in the comment
 * above that check.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.SearchFriendResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.util.TextHighLight;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class SearchFriendAdapter extends BaseQuickAdapter<SearchFriendResp.DataBean.RecordsBean, BaseViewHolder> {


    public SearchFriendAdapter(List<SearchFriendResp.DataBean.RecordsBean> list) {
        super(R.layout.adapter_friend_search,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendResp.DataBean.RecordsBean item) {
        String mAvatar = item.getAvatar();
        String showAvatar;
        // An empty avatar falls back to a default generated from the nickname, passed through
        // removeStarName twice. Here headportrait is the placeholder rather than empty_avatar.
        if(TextUtils.isEmpty(item.getAvatar())){
            showAvatar = RongGenerate.generateDefaultAvatar(getContext(),"",
                    CommonUtils.removeStarName(CommonUtils.removeStarName(item.getNickname())));
        }else{
            showAvatar = mAvatar;
        }
        ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),
                R.drawable.headportrait, showAvatar,2, SmartUtil.dp2px(13));

        // The highlight terms are a one-element array holding the shared search text.
        helper.setText(R.id.nickname, TextHighLight.matcherSearchContent(item.getNickname(), new String[]{ConfigConstant.searchText}));
        //是否是好友（1-已同意,4-好友申请中,2-未申请 0-自己本人,3-已拉黑，10-已申请（拒绝、超时也是已申请））
        if("4".equals(item.getIsFriend())){
            helper.setText(R.id.addStatus,R.string.add);
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.AppColor));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_app_color25);

        }else if("1".equals(item.getIsFriend())){
            helper.setText(R.id.addStatus,"已添加");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
        }else if("2".equals(item.getIsFriend())){
            helper.setText(R.id.addStatus,"添加");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.AppColor));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_app_color25);
        }else if("3".equals(item.getIsFriend())){
            helper.setText(R.id.addStatus,"已拉黑");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
        }else if("10".equals(item.getIsFriend())){
            helper.setText(R.id.addStatus,"已申请");
            helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
            helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
        }

    }

}
