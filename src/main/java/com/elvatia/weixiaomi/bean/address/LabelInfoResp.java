package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 标签详情
 */
public class LabelInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String labelTitle;
        private List<LabelUserResponseListBean> labelUserResponseList;

        public String getLabelTitle() {
            return labelTitle;
        }

        public List<LabelUserResponseListBean> getLabelUserResponseList() {
            return labelUserResponseList;
        }

        public static class LabelUserResponseListBean {
            private String id;
            private String userId;
            private String nickname;
            private String avatar;
            private String userNote;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserNote() {
                return userNote;
            }
        }
    }
}
