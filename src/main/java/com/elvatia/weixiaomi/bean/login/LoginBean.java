/*
 * Login response: on top of the base status fields, its data carries a token, a rongToken and a
 * signKey string, all exposed through getters only.
 */
package com.elvatia.weixiaomi.bean.login;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 登录返回
 */
public class LoginBean extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String rongToken;
        private String signKey;

        public String getToken() {
            return token;
        }

        public String getRongToken() {
            return rongToken;
        }

        public String getSignKey() {
            return signKey;
        }
    }
}
