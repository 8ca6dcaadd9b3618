package com.elvatia.weixiaomi.bean.discover;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** 一条评论，与动态里的评论相同 */
    public static class DataBean extends FriendCircleBean.DataBean.RecordsBean.DynamicCommentResponseListBean {
    }
}
