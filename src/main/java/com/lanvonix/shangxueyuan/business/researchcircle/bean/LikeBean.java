package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a moment's likes (/moment-center/moment/likes). The paging matches
 * schooldresource.bean.LikeBean, but its rows carry a community sender instead of creator
 * fields.
 */
public class LikeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int pageIndex;
        public int pageSize;
        public int total;
        public int totalPage;
        public List<RowsBean> rows;

        public static class RowsBean implements Serializable {

            /** Epoch milliseconds as a decimal string. */
            public String likedTime;
            public CircleUserBean sender;
        }
    }
}
