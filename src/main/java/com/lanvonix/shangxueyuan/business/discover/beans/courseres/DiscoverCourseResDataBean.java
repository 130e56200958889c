/*
 * Holds one course's catalog data: a course id, a publish status string, a self flag and a catalog
 * list, each stored and returned unchanged by its accessor.
 */
package com.lanvonix.shangxueyuan.business.discover.beans.courseres;

import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.ArrayList;

public class DiscoverCourseResDataBean extends BaseBean {

    /**
     * An int here, while course ids in the sibling beans are long; an unset value reads as 0.
     */
    private int courseId;
    private String publishStatus;
    private boolean self;
    /**
     * Raw ArrayList with no element type, so each element comes out as Object and must be cast by
     * the caller; the compiler cannot check what goes in.
     */
    private ArrayList courseCatalogList;

    public ArrayList getCourseCatalogList() {
        return courseCatalogList;
    }

    public void setCourseCatalogList(ArrayList courseCatalogList) {
        this.courseCatalogList = courseCatalogList;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
