/*
 * Binds one friend-circle post: the author's avatar and name, the time, the text, a nine-image
 * grid, a like icon and count, a row of liker avatars and a capped comment list. The liker row and
 * the comment list are nested RecyclerViews, and every bind creates new layout managers and new
 * adapters (ImageAdapter, CircleCommentListAdapter) for them. Each section sets both its shown and
 * its hidden state, so a recycled row never keeps another post's content.
 */
package com.elvatia.weixiaomi.adapter.find;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.widget.nineimage.ImageInfo;
import com.elvatia.weixiaomi.widget.nineimage.NineGridClickViewAdapter;
import com.elvatia.weixiaomi.widget.nineimage.NineGridView;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleFriendAdapter extends BaseQuickAdapter<FriendCircleBean.DataBean.RecordsBean, BaseViewHolder> {
  public CircleFriendAdapter( List<FriendCircleBean.DataBean.RecordsBean> data) {
    super(R.layout.adapter_circle_friend, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, FriendCircleBean.DataBean.RecordsBean item) {
    // The note for the author is used instead of the nickname when it is not empty.
    String name=((CommonUtils.isNotEmpty(item.getUserNote())?item.getUserNote():item.getUserNickname()));
    String avatar=item.getUserAvatar();

    if(TextUtils.isEmpty(item.getUserAvatar())){
      avatar=RongGenerate.generateDefaultAvatar(getContext(), "" , CommonUtils.removeStarName(name));
    }
    ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
            R.drawable.empty_avatar, avatar,
            2,
            SmartUtil.dp2px(13));
    helper.setText(R.id.name,name);
    helper.setText(R.id.time,item.getCreateTime());
    helper.setText(R.id.content,item.getContent());
    List<String> pic = new ArrayList<>();
    // imageUrl holds either one URL or several joined by commas. For example "a,b,c" yields three
    // entries, while a value without a comma becomes a one-element list. The split result is a
    // fixed-size list, so nothing may be added to pic afterwards.
    if(CommonUtils.isNotEmpty(item.getImageUrl())){
      if(item.getImageUrl().contains(",")){
        pic = Arrays.asList(item.getImageUrl().split(","));
      }else{
        pic.add(item.getImageUrl());
      }
    }
    NineGridView nineGridView = helper.getView(R.id.layout_nine_grid);
    // An empty grid adapter is still set when there are no images, so a recycled row drops the
    // previous post's pictures.
    if (pic.size() > 0) {
      List<ImageInfo> imageInfos = new ArrayList<>();
      for (int i = 0; i < pic.size(); i++) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setThumbnailUrl(pic.get(i));
        imageInfo.setBigImageUrl(pic.get(i));
        imageInfos.add(imageInfo);
      }
      nineGridView.setAdapter(new NineGridClickViewAdapter(getContext(), imageInfos));
    } else {
      ArrayList<ImageInfo> imageInfos = new ArrayList<>();
      nineGridView.setAdapter(new NineGridClickViewAdapter(getContext(), imageInfos));
    }
    ImageView like=helper.getView(R.id.Awesome);
    // An isLike of 0 shows the unselected icon, and any other value shows the selected one.
    if(item.getIsLike()==0){
      like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect5));
    }else{
      like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icong_have_select));
    }
    if (item.getLikeCount()==0){
      helper.setGone(R.id.AwesomeNum,true);
    }else{
      helper.setVisible(R.id.AwesomeNum,true);
      helper.setText(R.id.AwesomeNum, String.valueOf(item.getLikeCount()));
    }

    // Both the like list and the comment list must be non-null here, since only their sizes are
    // checked.
    if(item.getDynamicLikeResponseList().size()>0){
      List<FriendCircleBean.DataBean.RecordsBean.DynamicLikeResponseListBean> moreList = item.getDynamicLikeResponseList();
      helper.setVisible(R.id.AwesomeLayout,true);
      RecyclerView RvZanImage= helper.getView(R.id.AwesomeList);
      // Seven columns match the cap below, so the liker avatars fill at most one row; for example,
      // ten likers show only the first seven. subList is a view of the bean's list, not a copy.
      RvZanImage.setLayoutManager(new GridLayoutManager(getContext(),7, LinearLayoutManager.VERTICAL,false));
      if(moreList.size()>7){
        moreList = moreList.subList(0,7);
      }
      ImageAdapter imageAdapter = new ImageAdapter(moreList);
      imageAdapter.setList(moreList);
      RvZanImage.setAdapter(imageAdapter);
    }else{
      helper.setGone(R.id.AwesomeLayout,true);
    }
    if(item.getDynamicCommentResponseList().size()>0){
      List<FriendCircleBean.DataBean.RecordsBean.DynamicCommentResponseListBean> moreList = new ArrayList<>();
      helper.setVisible(R.id.commentLayout,true);
      RecyclerView RvComment= helper.getView(R.id.commentList);
      // Overriding the default params gives each comment row the full width and a height that fits
      // its content.
      LinearLayoutManager layoutManager=new LinearLayoutManager(getContext()) {
        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
          return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
      };
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      RvComment.setLayoutManager(layoutManager);
      // At most six comments are shown. Nine comments show the first six and reveal tv_seemore,
      // while four show all of them and hide it.
      if(item.getDynamicCommentResponseList().size()>6){
        for(int i=0;i<item.getDynamicCommentResponseList().size();i++){
          if(i<6){
            moreList.add(item.getDynamicCommentResponseList().get(i));
          }
        }
        helper.setVisible(R.id.tv_seemore,true);
      }else{
        moreList.addAll(item.getDynamicCommentResponseList());
        helper.setVisible(R.id.tv_seemore,false);
      }
      CircleCommentListAdapter commentListAdapter=new CircleCommentListAdapter(moreList);
      commentListAdapter.setList(moreList);
      RvComment.setAdapter(commentListAdapter);
    }else{
      helper.setGone(R.id.commentLayout,true);
    }
  }
}
