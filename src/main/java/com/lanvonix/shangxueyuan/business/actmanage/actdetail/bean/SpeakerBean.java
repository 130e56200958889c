package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /course-center/member/presenter/list as read by the detail page: the presenters.
 */
public class SpeakerBean extends BaseStatusBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A presenter; type is school (own school) or outside (external).
     */
    public static class DataBean extends ActMemberLecturerBean {
    }

}
