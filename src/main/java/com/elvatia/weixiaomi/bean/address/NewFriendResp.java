package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 好友申请列表
 */
public class NewFriendResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String status;
            private String userNickname;
            private String userAvatar;
            private String verificationInformation;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getVerificationInformation() {
                return verificationInformation;
            }
        }
    }
}
