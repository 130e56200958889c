package com.lanvonix.shangxueyuan.business.yanzhibo.bean;

/**
 * The filters chosen for the live discover page (stage, subject, order, time range, live status),
 * posted on the EventBus; every tab address built afterwards carries them.
 */
public class YanZhiBoDiscoverFilterBean {
    private String stageId;
    private String subjectId;
    private String orderBy;
    private String timeStart;
    private String timeEnd;
    private String liveStatus;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }
}
