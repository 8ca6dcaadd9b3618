/*
 * Binds friends into a selectable search list: an avatar, a highlighted display name and,
 * optionally, a selection circle. showSelect, fixed at construction, decides whether the circle
 * appears. Each item's select field gives its checked state, so callers change the selection by
 * updating the item and rebinding.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.util.TextHighLight;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class SelectFriendAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Set only in the constructor.
     */
    private boolean showSelect = false;

    public SelectFriendAdapter(List<AddressBean> list,boolean showSelect) {
        super(R.layout.adapter_select_search,list);
        this.showSelect=showSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        String mName = "";
        if(CommonUtils.isNotEmpty(item.getFriendNote())){
            mName = item.getFriendNote();
        }else{
            mName = item.getName();
        }
        String mAvatar = item.getAvatar();
        String showAvatar ;
        if(TextUtils.isEmpty(item.getAvatar())){
            // The avatar seed runs removeStarName twice over the note-or-name, while the name
            // shown below runs it once.
            showAvatar = RongGenerate.generateDefaultAvatar(getContext(),"", CommonUtils.removeStarName(CommonUtils.removeStarName(mName)));
        }else{
            showAvatar = mAvatar;
        }
        ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),
                R.drawable.empty_avatar,showAvatar,2,SmartUtil.dp2px(13));

        helper.setText(R.id.nickname, TextHighLight.matcherSearchContent(CommonUtils.removeStarName(mName), new String[]{ConfigConstant.searchText}));

        if(showSelect){//是否展示选择圆圈
            helper.setVisible(R.id.chooseImg,true);
            // select 0 shows the empty circle; any other value shows the chosen mark.
            if(item.getSelect()==0){
                helper.setImageDrawable(R.id.chooseImg,ContextCompat.getDrawable(getContext(),R.drawable.circular));
            }else{
                helper.setImageDrawable(R.id.chooseImg,ContextCompat.getDrawable(getContext(),R.drawable.choose));
            }
        }else{
            // Hidden with setGone, so the row reserves no space for the circle.
            helper.setGone(R.id.chooseImg,true);
        }

    }
}
