/*
 * Binds the user's own friends (AddressBean) into search result rows: an avatar and a highlighted
 * display name. Both the default avatar seed and the shown name prefer the friend note over the
 * name. The highlight uses the shared ConfigConstant.searchText as read at bind time.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.text.TextUtils;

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

public class SearchMyFriendAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public SearchMyFriendAdapter(List<AddressBean> list) {
        super(R.layout.adapter_friend_my_search, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        String mAvatar = item.getAvatar();
        // Only an empty avatar triggers the default, generated from the note-or-name after one
        // removeStarName pass. mAvatar is then reused as the URL to load.
        if(TextUtils.isEmpty(item.getAvatar())){
            String mname = "";
            if(CommonUtils.isNotEmpty(item.getFriendNote())){
                mname = item.getFriendNote();
            }else{
                mname = item.getName();
            }
            mAvatar = RongGenerate.generateDefaultAvatar(getContext(),"", CommonUtils.removeStarName(mname));
        }

        // empty_avatar is the placeholder, with the same trailing arguments as the other address
        // adapters.
        ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),
                R.drawable.empty_avatar,mAvatar, 2,SmartUtil.dp2px(13));

        // Precedence is note, then name. A starred name's leading "#" is not shown, e.g. "#Tom"
        // shows "Tom". Without a note, getName must be non-null.
        if(CommonUtils.isNotEmpty(item.getFriendNote())){
            helper.setText(R.id.nickname, TextHighLight.matcherSearchContent(item.getFriendNote(), new String[]{ConfigConstant.searchText}));
        }else if(item.getName().startsWith("#")){
            helper.setText(R.id.nickname, TextHighLight.matcherSearchContent(item.getName().substring(1), new String[]{ConfigConstant.searchText}));
        }else{
            helper.setText(R.id.nickname, TextHighLight.matcherSearchContent(item.getName(), new String[]{ConfigConstant.searchText}));
        }
    }
}
