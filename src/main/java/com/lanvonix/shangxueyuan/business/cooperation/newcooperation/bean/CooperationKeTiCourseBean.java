package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Courses of a co-op group found by keyword (/course-center/course/group/search), all in one list.
 */
public class CooperationKeTiCourseBean extends BaseStatusBean {

    private List<CooperationCourseBean.DataBean.RowsBean> data;

    public List<CooperationCourseBean.DataBean.RowsBean> getData() {
        return data;
    }

    public void setData(List<CooperationCourseBean.DataBean.RowsBean> data) {
        this.data = data;
    }
}
