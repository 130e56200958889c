package com.lanvonix.shangxueyuan.business.live.bean;

import java.io.Serializable;

/**
 * Body of the course live start/end requests (/toolkits-center/course/live/startLive, endLive):
 * which course and live stream, who created it and the tenant/brand it belongs to. The screens
 * hand it to LiveActivity as JSON.
 */
public class LiveResqBean implements Serializable {
    private String courseId;
    private String sid;
    private long creatorId;
    private String dtTenant;
    private String dtBrand;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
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
}
