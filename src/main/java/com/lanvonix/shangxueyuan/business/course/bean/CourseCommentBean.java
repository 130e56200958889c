/*
 * Holds one course comment as a plain Serializable value with getters and setters and no logic;
 * the creation time is kept in two forms, raw and preformatted.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

import java.io.Serializable;

/**
 * One comment on a course (/toolkits-center/course/replys).
 */
public class CourseCommentBean implements Serializable {
    private String id;
    private String courseId;
    private String parentId;
    private String content;
    /**
     * Creator id is a String here while the course beans hold it as a long, so compare with
     * String.valueOf on the long side, e.g. 7L becomes "7".
     */
    private String creatorId;
    private String creatorName;
    private String creatorAvator;
    /** Creation time, epoch milliseconds as a string. */
    private String gmtCreate;
    /** Creation time already formatted by the server. */
    private String gmtCreateStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorAvator() {
        return creatorAvator;
    }

    public void setCreatorAvator(String creatorAvator) {
        this.creatorAvator = creatorAvator;
    }

    /**
     * Returns the raw string; arithmetic needs Long.parseLong first, e.g. "1500" gives 1500 ms,
     * and a null or non-numeric value makes it throw NumberFormatException.
     */
    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtCreateStr() {
        return gmtCreateStr;
    }

    public void setGmtCreateStr(String gmtCreateStr) {
        this.gmtCreateStr = gmtCreateStr;
    }
}
