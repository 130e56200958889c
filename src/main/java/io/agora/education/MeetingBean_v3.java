package io.agora.education;

import java.io.Serializable;
import java.util.List;

/**
 * What a 3.0 meeting room needs: meeting id, name, type and status, the host's and the local user's
 * RTC/RTM uids, the local user's name and avatar, push URL and resource id, record flag, how long it
 * has run, the link limit and the local user's operation permissions. Travels in the room's intent.
 */
public class MeetingBean_v3 implements Serializable {

    private String meetingId;
    private String meetingName;
    private int meetingType;
    /** 0 waiting, 1 in progress, 2 ended. */
    private int meetingStatus;
    private int adminId;
    private int userId;
    private String userName;
    private String userAvatar;
    private String rtcToken;
    private String pushUrl;
    private String resId;
    private boolean record;
    private long actualDuration;
    private int interactLimit;
    private List<String> permissions;
    private AppUserInfo appUserInfo;

    /**
     * True when the local user is the meeting's host.
     */
    public boolean isAdmin() {
        return userId == adminId;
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

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The uid as the server sends it, as decimal text.
     */
    public void setUserId(String userId) {
        this.userId = Integer.parseInt(userId);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public long getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(long actualDuration) {
        this.actualDuration = actualDuration;
    }

    public int getInteractLimit() {
        return interactLimit;
    }

    public void setInteractLimit(int interactLimit) {
        this.interactLimit = interactLimit;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public AppUserInfo getAppUserInfo() {
        return appUserInfo;
    }

    public void setAppUserInfo(AppUserInfo appUserInfo) {
        this.appUserInfo = appUserInfo;
    }

    /**
     * The local user as the app's own server knows them (not the RTC uid).
     */
    public static class AppUserInfo implements Serializable {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
