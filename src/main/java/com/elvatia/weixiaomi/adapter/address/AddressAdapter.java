package com.elvatia.weixiaomi.adapter.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

/**
 * 通讯录好友：头像与备注（没有备注时显示昵称）
 */
public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressAdapter(List<AddressBean> data) {
        super(R.layout.adapter_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        String name = CommonUtils.removeStarName(CommonUtils.isNotEmpty(item.getFriendNote()) ? item.getFriendNote() : item.getName());
        String avatar = item.getAvatar();
        if (CommonUtils.isEmpty(avatar)) {
            avatar = RongGenerate.generateDefaultAvatar(getContext(), "", name);
        }
        helper.setText(R.id.nickname, name);
        ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar), R.drawable.empty_avatar, avatar, 2, SmartUtil.dp2px(4));
    }
}
