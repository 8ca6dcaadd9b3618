package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 搜索用户结果
 */
public class SearchFriendResp extends BaseResp {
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
            private String isFriend;
            private String nickname;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getIsFriend() {
                return isFriend;
            }

            public void setIsFriend(String isFriend) {
                this.isFriend = isFriend;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
