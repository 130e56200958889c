/*
 * Holds one course row as a plain Serializable value: fields with getters and setters, one nested
 * class for the linked classes, and a resource list typed as the detail answer's resource class.
 * Nothing is computed, so each getter returns exactly what was last set, or null or 0 before that.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the course-centre and class-schedule lists (/toolkits-center/course/...).
 */
public class CourseCenterBean implements Serializable {
    /**
     * Course id as a string; SysCourseUserOnlineBean takes courseId as a long, so it has to be
     * parsed, e.g. "42" becomes 42L, and a non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    private String id;
    private String title;
    private String subject;
    /** Time of the lesson as shown on the row. */
    private String time;
    /** 1 not started, 2 ongoing, 3 ended. */
    private int state;
    /** "live" for a live course. */
    private String teachingWay;
    /**
     * Creator id is a long here and in CourseDetailHomeBean.DataBean but a String in
     * CourseCommentBean, so comparing across them needs a conversion such as String.valueOf(7L),
     * giving "7".
     */
    private long creatorId;
    /** "quote" when the course is taken from another business. */
    private String courseSource;
    /** The quoted business, e.g. "doubleTeacher". */
    private String sourceBusiness;
    /**
     * Kept as a plain string beside courseSource and sourceBusiness; nothing in this class checks
     * that the three agree.
     */
    private String sourceId;
    /**
     * Every element type here is Serializable, but serializing a whole row also needs the list
     * object itself to be serializable, as ArrayList is; a null list stays null.
     */
    private List<KclassDTOListBean> classList;
    /**
     * Reuses the resource type of the course detail answer, so a row and the detail screen carry
     * the same resource shape, stream addresses included.
     */
    private List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> courseResourceVOList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns 0 until set, which is none of the codes 1 to 3.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTeachingWay() {
        return teachingWay;
    }

    public void setTeachingWay(String teachingWay) {
        this.teachingWay = teachingWay;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCourseSource() {
        return courseSource;
    }

    public void setCourseSource(String courseSource) {
        this.courseSource = courseSource;
    }

    public String getSourceBusiness() {
        return sourceBusiness;
    }

    public void setSourceBusiness(String sourceBusiness) {
        this.sourceBusiness = sourceBusiness;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public List<KclassDTOListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<KclassDTOListBean> classList) {
        this.classList = classList;
    }

    public List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> getCourseResourceVOList() {
        return courseResourceVOList;
    }

    public void setCourseResourceVOList(List<CourseDetailHomeBean.DataBean.CourseResourceVOListBean> courseResourceVOList) {
        this.courseResourceVOList = courseResourceVOList;
    }

    /**
     * A teaching class the course is linked to.
     */
    public static class KclassDTOListBean implements Serializable {
        private String id;
        private String className;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
