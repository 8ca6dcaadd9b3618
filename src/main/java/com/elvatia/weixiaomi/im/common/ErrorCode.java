/*
 * Application error codes; IM_ERROR carries the numeric code 1000, which getCode returns.
 */
package com.elvatia.weixiaomi.im.common;

/**
 * 应用内的错误码
 */
public enum ErrorCode {
    IM_ERROR(1000);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
