/*
 * Binds group search results into rows showing the name, the member count, the internal or
 * external type, and a merged avatar grid built from member avatars. The JImageLoader2 passed in
 * at construction merges the images with WeixinMerge and reports through a callback. The result is
 * posted to the main thread and applied only if the row's avatar view is still tagged with the
 * same group id, so a reused row never shows another group's grid. If displayImages throws, the
 * row falls back to a single avatar for the group.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.cm.base.mutiimgloader.util.ResultCallback2;
import com.cm.base.mutiimgloader.weixin.WeixinMerge;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.SearchGroupResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupAdapter extends BaseQuickAdapter<SearchGroupResp.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Supplied by the caller and used for every row. It is not null-checked here.
     */
    private JImageLoader2 mJImageLoader2;

    public SearchGroupAdapter(List<SearchGroupResp.DataBean.RecordsBean> list,
    JImageLoader2 mJImageLoader2) {
        super(R.layout.adapter_group_search_list,list);
        this.mJImageLoader2=mJImageLoader2;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGroupResp.DataBean.RecordsBean item) {
        // A group note, when set, takes precedence over the group name.
        if(CommonUtils.isNotEmpty(item.getGroupNote())){
            helper.setText(R.id.groupName,item.getGroupNote());
        }else{
            helper.setText(R.id.groupName,item.getName());
        }
        // The count is joined to a literal suffix, e.g. 12 becomes "12人".
        helper.setText(R.id.personNum,item.getMemberCount()+"人");

        // Any type other than 2 shows the external label, including 1 and unknown values.
        if(2==item.getIsType()){//群类型（1-普通群聊/外部群,2-内部群聊）
            helper.setText(R.id.groupType,R.string.internalGroup);
        }else if(1==item.getIsType()){
            helper.setText(R.id.groupType,R.string.externalGroup);
        }else{
            helper.setText(R.id.groupType,R.string.externalGroup);
        }
        // Collects non-empty avatars from at most the first nine members. The loop breaks after
        // index 8, so a 12-member list checks indices 0 through 8 and yields up to nine URLs. The
        // member list must be non-null.
        List<String> imageList=new ArrayList<>();
        for (int i=0;i<item.getGroupMemberResponseList().size();i++){
            if(CommonUtils.isNotEmpty(item.getGroupMemberResponseList().get(i).getAvatar())){
                imageList.add(item.getGroupMemberResponseList().get(i).getAvatar());
            }
            if(i==8){
                break;
            }
        }
        // A late merge result goes only to a row that still shows this group.
        helper.getView(R.id.avatar).setTag(R.id.avatar, item.getId());
        try{
            mJImageLoader2.displayImages(imageList, new WeixinMerge(), new ResultCallback2() {
                @Override
                public void onSuccess(Object result) {
                    // The view update is posted to the main looper because the callback may arrive
                    // off the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // The comparison calls equals on the item's id, so a null group id would
                        // throw here.
                        if (item.getId().equals(helper.getView(R.id.avatar).getTag(R.id.avatar))) {
                            ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar),
                                    R.drawable.empty_avatar, result.toString(), 2, SmartUtil.dp2px(13));
                        }
                    });
                }

                @Override
                public void onFail(int errorType) { }
            });
        }catch (Exception e){
            // Reached only when displayImages itself throws, not when the callback reports
            // failure. The fallback uses the group's own avatar URL, or generates a default seeded
            // with the group id and the note-or-name after removeStarName.
            e.printStackTrace();
            String mName = "";
            if(CommonUtils.isNotEmpty(item.getGroupNote())){
                mName = item.getGroupNote();
            }else{
                mName = item.getName();
            }
            String mAvatar = item.getAvatar();
            String showAvatar;
            if(TextUtils.isEmpty(item.getAvatar())){
                showAvatar = RongGenerate.generateDefaultAvatar(getContext(),item.getId(), CommonUtils.removeStarName(mName));
            }else{
                showAvatar = mAvatar;
            }
            ImageLoadUtils.loadImage(getContext(),helper.getView(R.id.avatar),
                    R.drawable.empty_avatar,showAvatar, 2,SmartUtil.dp2px(13));
        }
    }
}
