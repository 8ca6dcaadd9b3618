/*
 * Both methods read the wall clock in epoch milliseconds; getTimestamp returns it as a string for
 * request parameters.
 */
package com.elvatia.weixiaomi.util;

/**
 * 时间工具
 */
public class TimeUtil {

    /** 当前时间戳（毫秒），作为接口参数 */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
