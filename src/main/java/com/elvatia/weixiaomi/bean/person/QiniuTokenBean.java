package com.elvatia.weixiaomi.bean.person;

/**
 * 七牛上传 token
 */
public class QiniuTokenBean {
}
