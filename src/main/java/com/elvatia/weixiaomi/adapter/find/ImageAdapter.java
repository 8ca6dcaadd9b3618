/*
 * Binds one liker's avatar, with 8dp rounded corners, in the small grid that CircleFriendAdapter
 * shows under each post.
 */
package com.elvatia.weixiaomi.adapter.find;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<FriendCircleBean.DataBean.RecordsBean.DynamicLikeResponseListBean, BaseViewHolder> {
  public ImageAdapter(List<FriendCircleBean.DataBean.RecordsBean.DynamicLikeResponseListBean> data) {
    super(R.layout.adapter_image, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, FriendCircleBean.DataBean.RecordsBean.DynamicLikeResponseListBean item) {
    String avatar=item.getUserAvatar();
    // When the liker has no avatar URL, a default one is generated from the nickname with stars
    // removed, so the cell is not left blank.
    if(TextUtils.isEmpty(item.getUserAvatar())){
      avatar=RongGenerate.generateDefaultAvatar(getContext(), "" , CommonUtils.removeStarName(item.getNickname()));
    }
    ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
            R.drawable.empty_avatar, avatar,
            2,
            SmartUtil.dp2px(8));
  }
}
