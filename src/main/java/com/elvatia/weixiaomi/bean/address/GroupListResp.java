package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 我的群组列表
 */
public class GroupListResp extends BaseResp {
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
