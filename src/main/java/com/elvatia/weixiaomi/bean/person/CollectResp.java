package com.elvatia.weixiaomi.bean.person;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 接口返回
 */
public class CollectResp extends BaseResp {
}
