package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 通讯录好友列表
 */
public class FriendListResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String friendId;
        private String nickname;
        private String friendNote;
        private String avatar;
        private int isStar;
        private String status;

        public String getFriendId() {
            return friendId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFriendNote() {
            return friendNote;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsStar() {
            return isStar;
        }

        public String getStatus() {
            return status;
        }
    }
}
