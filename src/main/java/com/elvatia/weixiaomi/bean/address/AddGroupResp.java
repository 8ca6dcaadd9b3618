package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 入群申请列表
 */
public class AddGroupResp extends BaseResp {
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
            private String userNickName;
            private String userAvatar;
            private String groupName;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getGroupName() {
                return groupName;
            }
        }
    }
}
