/*
 * Binds group rows: the title is the group note when set, else the name, followed by the member
 * count, and the avatar is one image that the shared JImageLoader2 merges with WeixinMerge from
 * the avatars of the first nine members. The avatar view is tagged with the group id before the
 * merge starts, and the asynchronous callbacks post to the main thread and check that tag before
 * loading. A failed merge or a thrown exception falls back to ownAvatar.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.cm.base.mutiimgloader.util.ResultCallback2;
import com.cm.base.mutiimgloader.weixin.WeixinMerge;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.GroupListResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupListResp.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Loader supplied by the caller; it does the merging and calls back on success or failure.
     */
    private JImageLoader2 mJImageLoader2 ;
    public GroupListAdapter(List<GroupListResp.DataBean.RecordsBean> data,JImageLoader2 loader) {
        super(R.layout.adapter_group_list,data);

        mJImageLoader2 = loader;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListResp.DataBean.RecordsBean item) {
        if (CommonUtils.isNotEmpty(item.getGroupNote())) {
            helper.setText(R.id.groupName, item.getGroupNote());
        } else {
            helper.setText(R.id.groupName, item.getName());
        }
        // E.g. a group of 5 members shows "5人".
        helper.setText(R.id.personNum, item.getMemberCount() + "人");
        List<String> list = new ArrayList<>();
        // Breaks after index 8, so at most nine members are examined; empty avatars are skipped,
        // so 12 members with two blanks among the first nine give 7 URLs.
        for (int i=0; i<item.getGroupMemberResponseList().size(); i++) {
            if (CommonUtils.isNotEmpty(item.getGroupMemberResponseList().get(i).getAvatar())) {
                list.add(item.getGroupMemberResponseList().get(i).getAvatar());
            }
            if (i==8) {
                break;
            }
        }
        // A late merge result goes only to a row that still shows this group.
        helper.getView(R.id.avatar).setTag(R.id.avatar, item.getId());
        try {
            mJImageLoader2.displayImages(list, new WeixinMerge(), new ResultCallback2(){
                @Override
                public void onSuccess(Object result) {
                    // Posts to the main looper so the view is touched on the UI thread whichever
                    // thread the loader calls back on.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        if (item.getId().equals(helper.getView(R.id.avatar).getTag(R.id.avatar))) {
                            // The merge result's string form is handed to the image loader as the
                            // image source.
                            ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar), R.drawable.empty_avatar, result.toString(), 2, SmartUtil.dp2px(13));
                        }
                    });
                }

                // Without a merged image the row shows the group's own avatar, as when merging throws.
                @Override
                public void onFail(int code) {
                    // Computed before posting; it needs only the item and the context.
                    String groupAvatar = ownAvatar(item);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (item.getId().equals(helper.getView(R.id.avatar).getTag(R.id.avatar))) {
                            ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar), R.drawable.empty_avatar, groupAvatar, 2, SmartUtil.dp2px(13));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // This path runs synchronously while binding, so the row still belongs to this item
            // and needs no tag check.
            ImageLoadUtils.loadImage(getContext(), helper.getView(R.id.avatar), R.drawable.empty_avatar, ownAvatar(item), 2, SmartUtil.dp2px(13));
        }
    }

    /** The group's own avatar, or a default generated from its id and note-or-name when it has none. */
    private String ownAvatar(GroupListResp.DataBean.RecordsBean item) {
        String groupName = CommonUtils.isNotEmpty(item.getGroupNote()) ? item.getGroupNote() : item.getName();
        String groupAvatar = item.getAvatar();
        if (TextUtils.isEmpty(item.getAvatar())) {
            groupAvatar = RongGenerate.generateDefaultAvatar(getContext(), item.getId(), CommonUtils.removeStarName(groupName));
        }
        return groupAvatar;
    }
}
