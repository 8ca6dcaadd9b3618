/*
 * Binds one group in a list of groups: its name, member count, distance, a join-status button and
 * an avatar merged from up to nine member avatars. The merge runs through the injected
 * JImageLoader2 with WeixinMerge and reports back through ResultCallback2. A tag on the avatar
 * view ties each callback to the group the row showed when it was bound. If the loader call itself
 * throws, the row falls back at once to the group's avatar or to a generated one.
 */
package com.elvatia.weixiaomi.adapter.find;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.cm.base.mutiimgloader.util.ResultCallback2;
import com.cm.base.mutiimgloader.weixin.WeixinMerge;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.discover.AssociationListBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<AssociationListBean.DataBean.RecordsBean, BaseViewHolder> {
  /**
   * Supplied by the caller and shared by all rows; every bind starts a merge through it.
   */
  private JImageLoader2 mJImageLoader2;
    public CommunityAdapter(List<AssociationListBean.DataBean.RecordsBean> data, JImageLoader2 mJImageLoader2) {
        super(R.layout.adapter_community_list, data);
      this.mJImageLoader2=mJImageLoader2;
    }


    @Override
    protected void convert(BaseViewHolder helper, AssociationListBean.DataBean.RecordsBean item) {
      helper.setText(R.id.groupName,item.getName());
      helper.setText(R.id.numAndTag,item.getMemberCount()+"人");
      helper.setText(R.id.distance,item.getDistance());
     // Status "0" shows a join button in the app color, and its label depends on whether howJoin
     // is "1". Status "1" shows a grey applied label, and any other value shows a grey joined
     // label.
     if ("0".equals(item.getStatus())){
       if ("1".equals(item.getHowJoin())){
         helper.setText(R.id.addStatus,"直接加入");
       }else{
         helper.setText(R.id.addStatus,"申请加入");
       }
       helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.AppColor));
       helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_app_color25);
      }else if("1".equals(item.getStatus())){
       helper.setText(R.id.addStatus,"已申请");
       helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
       helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
      }else{
       helper.setText(R.id.addStatus,"已加入");
       helper.setTextColor(R.id.addStatus, ContextCompat.getColor(getContext(), R.color.color99));
       helper.setBackgroundResource(R.id.addStatus,R.drawable.bg_corner_color_ee);
     }
      List<String> filesPath = new ArrayList<>();
      // Only the first nine members are examined, because the loop stops after index 8, and
      // members with empty avatars are skipped; for example, 12 members with 2 blanks among the
      // first nine give 7 paths.
      for(int i=0;i<item.getGroupMemberResponseList().size();i++){
        if(CommonUtils.isNotEmpty(item.getGroupMemberResponseList().get(i).getAvatar())){
          filesPath.add(item.getGroupMemberResponseList().get(i).getAvatar());
        }
        if(i==8){
          break;
        }
      }
      // A late merge result goes only to a row that still shows this group.
      helper.getView(R.id.avatar).setTag(R.id.avatar, item.getId());
      try {
        // The merged result's toString() is used as the image path. The load is posted to the main
        // looper so the view is touched on the UI thread whichever thread delivers onSuccess. On
        // failure the group's own avatar is shown, or the placeholder when it has none.
        mJImageLoader2.displayImages(filesPath, new WeixinMerge(), new ResultCallback2() {
          @Override
          public void onFail(int num) {
            new Handler(Looper.getMainLooper()).post(() -> {
              // This check needs a non-null group id.
              if (item.getId().equals(helper.getView(R.id.avatar).getTag(R.id.avatar))) {
                ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
                   R.drawable.empty_avatar, item.getAvatar(), 2, SmartUtil.dp2px(13));
              }
            });
          }
          @Override
          public void onSuccess(final Object obj) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
              if (item.getId().equals(helper.getView(R.id.avatar).getTag(R.id.avatar))) {
                ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
                   R.drawable.empty_avatar, obj.toString(),
                   2,
                   SmartUtil.dp2px(13));
              }
            });
          }
        });
      }catch (Exception e){
        e.printStackTrace();
        // This runs only when displayImages throws right away. Without a group avatar, a default
        // is generated from the group name with stars removed, and it is drawn with 15dp corners.
        String url=item.getAvatar();
        if(TextUtils.isEmpty(item.getAvatar())){
          String name=item.getName();
          url=RongGenerate.generateDefaultAvatar(getContext(), "" , CommonUtils.removeStarName(name));
        }
        ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
         R.drawable.empty_avatar, url,
         2,
         SmartUtil.dp2px(15));
      }

    }

}
