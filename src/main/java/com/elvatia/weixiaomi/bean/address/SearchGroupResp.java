package com.elvatia.weixiaomi.bean.address;

import com.elvatia.weixiaomi.bean.BaseResp;

import java.util.List;

/**
 * 搜索群组结果
 */
public class SearchGroupResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /** 群列表的一行，另有群类型与加入方式 */
        public static class RecordsBean extends GroupListResp.DataBean.RecordsBean {
            private int isType;
            private String howJoin;

            public int getIsType() {
                return isType;
            }

            public String getHowJoin() {
                return howJoin;
            }
        }
    }
}
