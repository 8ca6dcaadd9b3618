package com.elvatia.weixiaomi.im.sp;

/**
 * 用户配置缓存
 */
public class UserConfigCache {
}
