/*
 * Builds a heartbeat request: the constructor fixes the course and resource ids, and the remaining
 * fields are filled through setters before the object is sent. Nothing is computed here, so
 * watchTime, startTime and endTime stay consistent only as far as whoever sets them keeps them so.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

import java.io.Serializable;

/**
 * Heartbeat body posted to /toolkits-center/courseRecord/sysCourseUserOnline while a course
 * resource is watched or broadcast.
 */
public class SysCourseUserOnlineBean implements Serializable {
    /**
     * A long, while the course beans hold the id as a string; e.g. "42" has to become 42L before
     * construction.
     */
    private long courseId;
    private String resourceId;
    /** "live" or another resource type. */
    private String resourceType;
    /** "pull" when watching, "push" when broadcasting. */
    private String heartbeatType;
    private String dtTenant;
    private String dtBrand;
    /**
     * State code as an int, left 0 unless setState is called.
     */
    private int state;
    /** "class" when watched from a class schedule. */
    private String bizType;
    /**
     * A long that is 0 until set; it is read together with bizType.
     */
    private long bizId;
    /**
     * Start and end times are strings in whatever form they are set; the class neither parses nor
     * compares them.
     */
    private String startTime;
    private String endTime;
    /** Seconds watched since startTime. */
    private long watchTime;

    /**
     * There is no no-argument constructor, so every instance starts with both ids; all other
     * fields start as null or 0 until their setters run.
     */
    public SysCourseUserOnlineBean(long courseId, String resourceId) {
        this.courseId = courseId;
        this.resourceId = resourceId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getHeartbeatType() {
        return heartbeatType;
    }

    public void setHeartbeatType(String heartbeatType) {
        this.heartbeatType = heartbeatType;
    }

    public String getDtTenant() {
        return dtTenant;
    }

    public void setDtTenant(String dtTenant) {
        this.dtTenant = dtTenant;
    }

    public String getDtBrand() {
        return dtBrand;
    }

    public void setDtBrand(String dtBrand) {
        this.dtBrand = dtBrand;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }
}
