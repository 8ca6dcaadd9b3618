package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * 用户（好友）详情
 */
public class FriendInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String userId;
        private String nickname;
        private String userNote;
        private String avatar;
        private String account;
        private String mobile;
        private String userDescribe;
        private String userRelatedPictures;
        private String isFriend;
        private String isStar;
        private String status;
        private List<LabelInfoResponseListBean> labelInfoResponseList;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserNote() {
            return userNote;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAccount() {
            return account;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserDescribe() {
            return userDescribe;
        }

        public String getUserRelatedPictures() {
            return userRelatedPictures;
        }

        public String getIsFriend() {
            return isFriend;
        }

        public String getIsStar() {
            return isStar;
        }

        public String getStatus() {
            return status;
        }

        public List<LabelInfoResponseListBean> getLabelInfoResponseList() {
            return labelInfoResponseList;
        }

        public static class LabelInfoResponseListBean implements Serializable {
            private String id;
            private String labelTitle;

            public String getId() {
                return id;
            }

            public String getLabelTitle() {
                return labelTitle;
            }
        }
    }
}
