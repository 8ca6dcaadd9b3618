package com.elvatia.weixiaomi.bean.discover;

import com.elvatia.weixiaomi.bean.BaseResp;
import com.elvatia.weixiaomi.bean.address.GroupListResp;

import java.util.List;

/**
 * 社群列表
 */
public class AssociationListBean extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /** 群列表的一行，另有距离、加入状态与加入方式 */
        public static class RecordsBean extends GroupListResp.DataBean.RecordsBean {
            private String distance;
            private String status;
            private String howJoin;

            public String getDistance() {
                return distance;
            }

            public String getStatus() {
                return status;
            }

            public String getHowJoin() {
                return howJoin;
            }
        }
    }
}
