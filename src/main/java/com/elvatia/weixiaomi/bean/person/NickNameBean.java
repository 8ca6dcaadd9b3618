package com.elvatia.weixiaomi.bean.person;

/**
 * 修改个人资料返回
 */
public class NickNameBean {
}
