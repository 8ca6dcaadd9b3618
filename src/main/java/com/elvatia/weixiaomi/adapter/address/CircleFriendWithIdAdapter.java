package com.elvatia.weixiaomi.adapter.address;

import com.elvatia.weixiaomi.adapter.my.PhotoAlbumAdapter;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;

import java.util.List;

/**
 * 某个人的朋友圈：与我的相册一样按时间列出动态
 */
public class CircleFriendWithIdAdapter extends PhotoAlbumAdapter {
    public CircleFriendWithIdAdapter(List<FriendCircleBean.DataBean.RecordsBean> data) {
        super(data);
    }
}
