package com.elvatia.weixiaomi.bean.discover;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 社群列表
 */
public class AssociationListBean extends BaseResp {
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
            private String name;
            private int memberCount;
            private String distance;
            private String status;
            private String howJoin;
            private String avatar;
            private List<GroupMemberResponseListBean> groupMemberResponseList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public String getDistance() {
                return distance;
            }

            public String getStatus() {
                return status;
            }

            public String getHowJoin() {
                return howJoin;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<GroupMemberResponseListBean> getGroupMemberResponseList() {
                return groupMemberResponseList;
            }

            public static class GroupMemberResponseListBean {
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
