/*
 * Upload-token response whose data is the token string itself rather than a nested object.
 */
package com.elvatia.weixiaomi.bean.person;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 七牛上传 token
 */
public class QiniuTokenBean extends BaseResp {
    private String data;

    public String getData() {
        return data;
    }
}
