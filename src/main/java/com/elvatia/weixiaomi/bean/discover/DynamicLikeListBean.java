package com.elvatia.weixiaomi.bean.discover;

/**
 * 点赞列表
 */
public class DynamicLikeListBean {
}
