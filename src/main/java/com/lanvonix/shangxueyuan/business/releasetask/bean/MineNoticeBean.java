package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /interation-center/notice/teacher/feedback/notice/list/v2: one page of the receivers
 * of a notice in one group and tab, with whether each has read it.
 */
public class MineNoticeBean extends BaseResponse {
    public DataBean data;

    public static class DataBean implements Serializable {
        public NoticeFeedbackInfoDtoPaginationBean noticeFeedbackInfoDtoPagination;

        public static class NoticeFeedbackInfoDtoPaginationBean implements Serializable {
            public int pageIndex;
            public int totalPage;
            public int total;
            public List<RowsBean> rows;

            public static class RowsBean implements Serializable {
                public boolean readFlag;
                public ReceiverBean receiver;

                public static class ReceiverBean implements Serializable {
                    public String userId;
                    public String userName;
                    public String headImage;
                }
            }
        }
    }
}
