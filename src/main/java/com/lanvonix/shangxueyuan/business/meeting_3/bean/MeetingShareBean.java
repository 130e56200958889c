/*
 * Holds what is needed to share a meeting: its name, description, announcement, id, number and
 * several links for app, web page, live view, a plain url and a short url. It is a getter and
 * setter bean on YXBaseBean, a different base from the other meeting beans, so it shares no fields
 * with them by inheritance.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.bean;

import com.lanvonix.lib.yx_basic_library.base.bean.YXBaseBean;

public class MeetingShareBean extends YXBaseBean {
    private String description;
    /**
     * The link fields are kept separately, and nothing here picks one or checks its form.
     */
    private String meetingUrl;
    private String announcement;

    /**
     * 会议id
     */
    private String meetingId;
    private String meetingAppUrl;
    private String meetingLiveH5Url;
    private String meetingLiveUrl;
    private String meetingName;
    /**
     * meetingNum is a long here but a String in MeetingItemBean_v3, so copying it between the two
     * needs a conversion. Unset, it reads as 0.
     */
    private long meetingNum;
    private String meetingShortUrl;

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMeetingAppUrl() {
        return meetingAppUrl;
    }

    public void setMeetingAppUrl(String meetingAppUrl) {
        this.meetingAppUrl = meetingAppUrl;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingLiveH5Url() {
        return meetingLiveH5Url;
    }

    public void setMeetingLiveH5Url(String meetingLiveH5Url) {
        this.meetingLiveH5Url = meetingLiveH5Url;
    }

    public String getMeetingLiveUrl() {
        return meetingLiveUrl;
    }

    public void setMeetingLiveUrl(String meetingLiveUrl) {
        this.meetingLiveUrl = meetingLiveUrl;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    /**
     * Returns the number as stored, with 0 when it was never set.
     */
    public long getMeetingNum() {
        return meetingNum;
    }

    public void setMeetingNum(long meetingNum) {
        this.meetingNum = meetingNum;
    }

    public String getMeetingShortUrl() {
        return meetingShortUrl;
    }

    public void setMeetingShortUrl(String meetingShortUrl) {
        this.meetingShortUrl = meetingShortUrl;
    }

    public String getMeetingUrl() {
        return meetingUrl;
    }

    public void setMeetingUrl(String meetingUrl) {
        this.meetingUrl = meetingUrl;
    }
}
