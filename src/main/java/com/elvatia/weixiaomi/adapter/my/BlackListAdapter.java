/*
 * Binds each blocked-user record to a row of adapter_black_list, showing the user's note when it
 * is set and the nickname otherwise. The same chosen name also feeds the fallback avatar, so a
 * user with no avatar URL gets a generated image built from the name shown beside it.
 */
package com.elvatia.weixiaomi.adapter.my;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.person.BlackListResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListResp.DataBean.RecordsBean, BaseViewHolder> {
    public BlackListAdapter(List<BlackListResp.DataBean.RecordsBean> data) {
        super(R.layout.adapter_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListResp.DataBean.RecordsBean item) {
        // Starts as the server URL and is replaced below only when that URL is empty.
        String avaterUrl = item.getAvatar();
        String uname;
        // A note wins over the nickname; for example note "Boss" and nickname "Li" show "Boss".
        if (CommonUtils.isNotEmpty(item.getUserNote())) {
            uname = item.getUserNote();
            helper.setText(R.id.name, item.getUserNote());
        } else {
            uname= item.getNickname();
            helper.setText(R.id.name, item.getNickname());
        }
        if (TextUtils.isEmpty(item.getAvatar())) {
            // Builds a default avatar from the displayed name after passing it through
            // CommonUtils.removeStarName, so row text and generated image stay consistent.
            avaterUrl = RongGenerate.generateDefaultAvatar(getContext(), "", CommonUtils.removeStarName(CommonUtils.removeStarName(uname)));
        }
        // Loads whichever URL was chosen, passing the empty_avatar drawable and a 13dp value
        // converted to pixels.
        ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar), R.drawable.empty_avatar, avaterUrl, 2, SmartUtil.dp2px(13));
    }
}
