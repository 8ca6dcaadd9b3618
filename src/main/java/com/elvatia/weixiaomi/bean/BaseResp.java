package com.elvatia.weixiaomi.bean;

/**
 * 接口返回的公共部分：code 与 message
 */
public class BaseResp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
