package com.lanvonix.shangxueyuan.business.releasenotice.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

/**
 * Reply of /interation-center/notice/teacher/info/save: the id of the notice just published.
 */
public class ReleaseNoticeFinishBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String noticeId;

        public String getNoticeId() {
            return noticeId;
        }
    }
}
