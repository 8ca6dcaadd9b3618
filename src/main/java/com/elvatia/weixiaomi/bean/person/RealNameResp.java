/*
 * Real-name verification response: data holds one record with id, realName and realCard, which
 * CommonUtils.nameStar and idStar can mask for display.
 */
package com.elvatia.weixiaomi.bean.person;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 实名认证记录
 */
public class RealNameResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String realName;
        private String realCard;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getRealCard() {
            return realCard;
        }
    }
}
