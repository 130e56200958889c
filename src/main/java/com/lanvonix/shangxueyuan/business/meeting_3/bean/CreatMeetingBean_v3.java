/*
 * A getter and setter bean on BaseBean for the data entered when a meeting is created, from its
 * cover, name and start time to its material list and several ids and flags. MeetingItemBean_v3
 * extends it, so each listed meeting carries these same fields. The list adapter reads the cover,
 * name and start time of a row from here.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.List;

public class CreatMeetingBean_v3 extends BaseBean {

    private String templateId;


    /*
     * 会议封面图
     * */
    private String coverImagePath;

    /*
     * 开启时间
     * */
    private long startTime;

    /**
     * 会议主题
     */
    private String meetingName;

    /**
     * 会议描述
     */
    private String description;

    /**
     * 会议内容
     */
    private List<MaterialBean> materials;

    /**
     * zbImShow is a String while talkYzb and meetingSource are ints. Unset ints read as 0 and
     * unset strings as null.
     */
    private String zbImShow;

    private int talkYzb;

    private int meetingSource;

    /**
     * The expected duration is held as text, not a number, so callers read it as given.
     */
    private String expectDuration;

    /**
     * meetingId, segmentId and meetingType are plain strings with no checks in this class.
     */
    private String meetingId;


    private String segmentId;
    private String meetingType;

    /**
     * createType defaults to 0 until set.
     */
    private int createType;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public int getMeetingSource() {
        return meetingSource;
    }

    public void setMeetingSource(int meetingSource) {
        this.meetingSource = meetingSource;
    }

    public String getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(String meetingType) {
        this.meetingType = meetingType;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    /**
     * Start time is a long, and the list adapter passes it to YXDateFormatUtil.getActiveTime to
     * build the "开始时间" line.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getExpectDuration() {
        return expectDuration;
    }

    public void setExpectDuration(String expectDuration) {
        this.expectDuration = expectDuration;
    }

    public int getTalkYzb() {
        return talkYzb;
    }

    public void setTalkYzb(int talkYzb) {
        this.talkYzb = talkYzb;
    }

    /**
     * The list is stored and returned as the same reference, so changes a caller makes to it are
     * seen through this bean. It stays null until set.
     */
    public List<MaterialBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getZbImShow() {
        return zbImShow;
    }

    public void setZbImShow(String zbImShow) {
        this.zbImShow = zbImShow;
    }
}
