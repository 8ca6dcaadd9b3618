package com.elvatia.weixiaomi.bean.login;

/**
 * 登录返回
 */
public class LoginBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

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
