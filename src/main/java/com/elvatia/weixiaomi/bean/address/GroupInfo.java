package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 群详情
 */
public class GroupInfo extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String groupNote;
        private String avatar;
        private String qrCode;
        private String userNick;
        private int isType;
        private int isSaveMail;
        private int howJoin;
        private int role;
        private List<GroupListResp.DataBean.RecordsBean.GroupMemberResponseListBean> groupMemberResponseList;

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

        public String getQrCode() {
            return qrCode;
        }

        public String getUserNick() {
            return userNick;
        }

        public int getIsType() {
            return isType;
        }

        public int getIsSaveMail() {
            return isSaveMail;
        }

        public int getHowJoin() {
            return howJoin;
        }

        public int getRole() {
            return role;
        }

        public List<GroupListResp.DataBean.RecordsBean.GroupMemberResponseListBean> getGroupMemberResponseList() {
            return groupMemberResponseList;
        }
    }
}
