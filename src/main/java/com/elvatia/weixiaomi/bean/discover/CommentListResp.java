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

    public static class DataBean {
        private String id;
        private String userNote;
        private String userNickname;
        private String userAvatar;
        private String createTime;
        private String replyUserId;
        private String replyUserNote;
        private String replyUserNickname;
        private String content;

        public String getId() {
            return id;
        }

        public String getUserNote() {
            return userNote;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public String getReplyUserNote() {
            return replyUserNote;
        }

        public String getReplyUserNickname() {
            return replyUserNickname;
        }

        public String getContent() {
            return content;
        }
    }
}
