package com.elvatia.weixiaomi.bean.address;

/**
 * 当前用户信息
 */
public class UserInfoResp {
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
        private String id;
        private String account;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
