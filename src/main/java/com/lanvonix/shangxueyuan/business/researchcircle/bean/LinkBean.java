/*
 * Groups four result lists, one per category, given together to the constructor and afterwards
 * read only through getters. The getters return the same list objects passed in, so changes made
 * through either reference are seen by both.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;

import java.util.List;

public class LinkBean {

    private List<ActiveBean> actData;
    private List<AssetSearchBean> resData;                  //资源数据
    private List<CourseBean> courseData;
    private List<AssetSearchBean> planData;

    /**
     * Argument order is activity, resource, course, plan; resource and plan are both
     * AssetSearchBean lists, so swapping them still compiles.
     */
    public LinkBean(List<ActiveBean> actData, List<AssetSearchBean> resData, List<CourseBean> courseData, List<AssetSearchBean> planData) {
        this.actData = actData;
        this.resData = resData;
        this.courseData = courseData;
        this.planData = planData;
    }

    public List<ActiveBean> getActData() {
        return actData;
    }

    public List<AssetSearchBean> getResData() {
        return resData;
    }

    public List<CourseBean> getCourseData() {
        return courseData;
    }

    public List<AssetSearchBean> getPlanData() {
        return planData;
    }

}
