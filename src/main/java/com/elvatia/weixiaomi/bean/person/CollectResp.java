/*
 * Favourites list response: data wraps a records list, and each record gives an id, a type string,
 * the content, the author's nickname and avatar, and an update time, all kept as strings.
 */
package com.elvatia.weixiaomi.bean.person;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Serializable, so a whole record can be put into an Intent or Bundle as one extra and
         * handed to another screen.
         */
        public static class RecordsBean implements Serializable {
            private String id;
            private String type;
            private String content;
            private String userNickname;
            private String userAvatar;
            private String updateTime;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
