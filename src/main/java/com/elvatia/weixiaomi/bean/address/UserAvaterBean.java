package com.elvatia.weixiaomi.bean.address;

/**
 * 修改头像返回
 */
public class UserAvaterBean {
}
