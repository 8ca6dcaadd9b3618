package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 当前用户信息
 */
public class UserInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String account;
        private String avatar;
        private String nickname;
        private String qrCode;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQrCode() {
            return qrCode;
        }
    }
}
