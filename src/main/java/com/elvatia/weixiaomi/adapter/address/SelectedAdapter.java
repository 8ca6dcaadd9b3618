/*
 * Binds already chosen friends into a compact row that shows only the avatar. The avatar URL comes
 * from the item or, when empty, from a generated default. That default is seeded with the friend
 * note if set, else the name, after one removeStarName pass.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class SelectedAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public SelectedAdapter(List<AddressBean> list) {
        super(R.layout.adapter_selected,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        String mAvatar = item.getAvatar();
        // The note-or-name lookup runs only when the avatar is empty. A non-empty URL is loaded
        // unchanged.
        if(TextUtils.isEmpty(item.getAvatar())){
            String mname = "";
            if(CommonUtils.isNotEmpty(item.getFriendNote())){
                mname = item.getFriendNote();
            }else{
                mname = item.getName();
            }
            mAvatar = RongGenerate.generateDefaultAvatar(getContext(),"", CommonUtils.removeStarName(mname));
        }

        // empty_avatar is the placeholder, with the same trailing arguments (2 and 13 dp in
        // pixels) as the other address adapters.
        ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),
                R.drawable.empty_avatar,mAvatar, 2,SmartUtil.dp2px(13));

    }
}
