package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberResp extends BaseResp {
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
            private String userId;
            private String userNick;
            private String groupNote;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserNick() {
                return userNick;
            }

            public String getGroupNote() {
                return groupNote;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
