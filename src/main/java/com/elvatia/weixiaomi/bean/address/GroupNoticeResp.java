package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 群公告
 */
public class GroupNoticeResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String announcement;

        public String getAnnouncement() {
            return announcement;
        }
    }
}
