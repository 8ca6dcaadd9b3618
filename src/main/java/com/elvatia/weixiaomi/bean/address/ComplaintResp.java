package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 投诉类型
 */
public class ComplaintResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
