package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 接口返回
 */
public class GroupNoticeResp extends BaseResp {
}
