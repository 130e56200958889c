/*
 * Holds one linked item of a chosen category. It has an int type fixed at construction and four
 * optional data slots for activity, resource, course and plan data, which stay null until their
 * setters run. Resource and plan data share the AssetSearchBean type, so only the slot used tells
 * them apart.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;

public class CircleLinkBean {
    /**
     * Has no setter, so an instance's category cannot change after construction.
     */
    private int                type;
    private ActiveBean         actData;
    private AssetSearchBean    resData;
    private CourseBean         courseData;
    private AssetSearchBean    planData;

    public CircleLinkBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
    public ActiveBean getActData() {
        return actData;
    }
    public void setActData(ActiveBean actData) {
        this.actData = actData;
    }
    public AssetSearchBean getResData() {
        return resData;
    }
    public void setResData(AssetSearchBean resData) {
        this.resData = resData;
    }
    public CourseBean getCourseData() {
        return courseData;
    }
    public void setCourseData(CourseBean courseData) {
        this.courseData = courseData;
    }
    public AssetSearchBean getPlanData() {
        return planData;
    }
    public void setPlanData(AssetSearchBean planData) {
        this.planData = planData;
    }

}
