package com.elvatia.weixiaomi.bean.discover;

import com.elvatia.weixiaomi.bean.BaseResp;

/**
 * 接口返回
 */
public class AssociationListBean extends BaseResp {
}
