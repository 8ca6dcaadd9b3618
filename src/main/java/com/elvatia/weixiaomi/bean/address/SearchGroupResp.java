package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 搜索群组结果
 */
public class SearchGroupResp extends BaseResp {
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
            private String groupNote;
            private String avatar;
            private int memberCount;
            private int isType;
            private String howJoin;
            private List<GroupMemberResponseListBean> groupMemberResponseList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getGroupNote() {
                return groupNote;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public int getIsType() {
                return isType;
            }

            public String getHowJoin() {
                return howJoin;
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
