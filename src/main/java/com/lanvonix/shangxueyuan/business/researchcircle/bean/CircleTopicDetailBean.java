package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

/**
 * One topic's header (/moment-center/topic/detail): the same fields as a topic list row.
 */
public class CircleTopicDetailBean extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends CircleTopicBean.DataBean.RowsBean {
    }
}
