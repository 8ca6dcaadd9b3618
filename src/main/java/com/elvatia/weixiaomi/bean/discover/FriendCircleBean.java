package com.elvatia.weixiaomi.bean.discover;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友圈动态列表
 */
public class FriendCircleBean extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        private List<RecordsBean> records;

        public int getPage() {
            return page;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Serializable {
            private String id;
            private int userId;
            private int isLike;
            private int likeCount;
            private String userNote;
            private String userNickname;
            private String userAvatar;
            private String createTime;
            private String position;
            private String content;
            private String imageUrl;
            private List<DynamicLikeResponseListBean> dynamicLikeResponseList;
            private List<DynamicCommentResponseListBean> dynamicCommentResponseList;

            public String getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getLikeCount() {
                return likeCount;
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

            public String getPosition() {
                return position;
            }

            public String getContent() {
                return content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public List<DynamicLikeResponseListBean> getDynamicLikeResponseList() {
                return dynamicLikeResponseList;
            }

            public List<DynamicCommentResponseListBean> getDynamicCommentResponseList() {
                return dynamicCommentResponseList;
            }

            public static class DynamicLikeResponseListBean implements Serializable {
                private String userAvatar;
                private String nickname;

                public String getUserAvatar() {
                    return userAvatar;
                }

                public String getNickname() {
                    return nickname;
                }
            }

            public static class DynamicCommentResponseListBean implements Serializable {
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
    }
}
