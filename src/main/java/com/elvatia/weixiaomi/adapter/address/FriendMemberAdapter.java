/*
 * Feeds a grid of member tiles, each an avatar over a name, optionally followed by an invite tile
 * and a delete tile. updateListView stores the members, cut to showMemberLimit, and refreshes.
 * getCount adds one slot per enabled action, and getView decides by position whether a slot is an
 * action tile or a member. Clicks on a tile's avatar go to the OnItemClickedListener, which is
 * read at click time, so it may be set after the views are built.
 */
package com.elvatia.weixiaomi.adapter.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class FriendMemberAdapter extends BaseAdapter {

    private List<AddressBean> list;
    private boolean isAllowDelete = false;
    private boolean isAllowAdd = false;
    /**
     * Maximum members kept by updateListView; zero or negative means no cap.
     */
    private int showMemberLimit;
    private Context context;
    private OnItemClickedListener onItemClickedListener;

    public FriendMemberAdapter(Context context, int showMemberLimit) {
        this.context = context;
        this.showMemberLimit = showMemberLimit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.profile_item_grid_group_member, parent, false);
            holder = new ViewHolder();
            holder.avatarView = convertView.findViewById(R.id.profile_iv_grid_member_avatar);
            holder.usernameTv = convertView.findViewById(R.id.profile_iv_grid_tv_username);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageView avatarView = holder.avatarView;
        TextView usernameView = holder.usernameTv;
        // Slot layout: with 3 members and both actions on, getCount is 5, so positions 0 to 2 are
        // members, 3 is the invite tile (next branch) and 4 the delete tile; with one action on,
        // the count is 4 and position 3 is that action.
        if (position == getCount() - 1 && (isAllowDelete || isAllowAdd)) {// 最后一项为删除或添加按钮
            if (isAllowDelete) {
                usernameView.setText("");
                // Stops any avatar load still pending for this recycled view, so a member's image
                // cannot arrive later and replace the action icon.
                ImageLoader.getInstance().cancelDisplayTask(avatarView);
                ImageLoadUtils.loadImage(context, avatarView, R.drawable.strikeout, "", 2, SmartUtil.dp2px(13));
                avatarView.setOnClickListener(v -> {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onAddOrDeleteMemberClicked(false);
                    }
                });
            } else if (isAllowAdd) {
                usernameView.setText("");
                ImageLoader.getInstance().cancelDisplayTask(avatarView);
                ImageLoadUtils.loadImage(context, avatarView, R.drawable.invitation, "", 2, SmartUtil.dp2px(13));
                avatarView.setOnClickListener(v -> {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onAddOrDeleteMemberClicked(true);
                    }
                });
            }
            // Clearing the cached URL makes the member branch reload the avatar when this view is
            // recycled for a member, even one with the URL shown before.
            holder.avatarUrl = null;
        } else if (isAllowDelete && position == getCount() - 2 && isAllowAdd) {
            usernameView.setText("");
            ImageLoader.getInstance().cancelDisplayTask(avatarView);
            ImageLoadUtils.loadImage(context, avatarView, R.drawable.invitation, "", 2, SmartUtil.dp2px(13));
            holder.avatarUrl = null;
            avatarView.setOnClickListener(v -> {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onAddOrDeleteMemberClicked(true);
                }
            });
        } else {// 普通成员
            AddressBean user = list.get(position);
            String name = user.getName();
            if (!TextUtils.isEmpty(name)) {
                usernameView.setText(name);
            } else {
                usernameView.setText(user.getName());
            }

            String url = user.getAvatar();
            if (TextUtils.isEmpty(user.getAvatar())) {
                //没有头像时生成默认头像
                url = RongGenerate.generateDefaultAvatar(context, user.getFriendId(), CommonUtils.removeStarName(CommonUtils.removeStarName(user.getName())));
            }

            // Loads only when the URL differs from the one this holder last showed, so rebinding
            // the same member while scrolling does not restart the load.
            if (url != null && !url.equals(holder.avatarUrl)) {
                ImageLoadUtils.loadImage(context, avatarView, R.drawable.empty_avatar, url, 2, SmartUtil.dp2px(13));
                holder.avatarUrl = url;
            }
            // Re-set on every bind so a recycled view reports the member it now shows.
            avatarView.setOnClickListener(v -> {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onMemberClicked(user);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if (isAllowDelete && isAllowAdd) {
            // One extra slot per enabled action; with no list the grid holds only the action
            // tiles.
            return list == null ? 2 : list.size() + 2;
        } else if (isAllowDelete || isAllowAdd) {
            return list == null ? 1 : list.size() + 1;
        } else {
            return list == null ? 0 : list.size();
        }

    }

    @Override
    public AddressBean getItem(int i) {
        // Valid only for member positions; action slots have no entry in list.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 是否允许删除成员，设置显示删除按钮
    public void setAllowDeleteMember(boolean isAllowDelete) {
        this.isAllowDelete = isAllowDelete;
        notifyDataSetChanged();
    }

    public void setAllowAddMember(boolean isAllowAdd) {
        // Only stored; getCount and getView see it on the next refresh, such as from
        // updateListView or setAllowDeleteMember.
        this.isAllowAdd = isAllowAdd;
    }

    // 更新群成员
    public void updateListView(List<AddressBean> list) {

        // E.g. a limit of 10 and 15 members keeps the first 10; subList is a view backed by the
        // caller's list.
        if (showMemberLimit > 0 && list != null && list.size() > showMemberLimit) {// 如果有显示成员限制
            list = list.subList(0, showMemberLimit);
        }
        this.list = list;
        notifyDataSetChanged();

    }

    private class ViewHolder {
        ImageView avatarView;
        TextView usernameTv;
        String avatarUrl;
    }

    /**
     * 点击群成员需要的接口
     */
    public interface OnItemClickedListener {
        void onMemberClicked(AddressBean tim_user_bena);

        void onAddOrDeleteMemberClicked(boolean isAdd);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }
}
