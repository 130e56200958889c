package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the users who forwarded a moment (/moment-center/moment/forward/list).
 */
public class ForwardListBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        /** A forwarder, shown as a user card. */
        public static class RowsBean extends CircleUserBean {
        }
    }
}
