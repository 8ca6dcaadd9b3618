/*
 * Blacklist response: data wraps a records list, and each record gives one blocked user's id,
 * nickname, avatar and user note. None of the nested types has setters, so the fields can only be
 * filled by code that writes them directly, such as a JSON mapper.
 */
package com.elvatia.weixiaomi.bean.person;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 黑名单
 */
public class BlackListResp extends BaseResp {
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
            private String userNote;
            private String nickname;
            private String userId;
            private String avatar;

            public String getUserNote() {
                return userNote;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
