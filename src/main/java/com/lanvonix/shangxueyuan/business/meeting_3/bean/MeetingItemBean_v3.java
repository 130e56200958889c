/*
 * Extends the creation bean with the state of a listed meeting: its status, real start and end
 * times, host, stream addresses, joined count, record status, duration and some string ids. Status
 * and relationship codes are plain int constants on the class, and the groups reuse the same
 * numbers, so a field is only meaningful against its own group. isAdmin checks a user id against
 * the host. The list adapter reads status, host and joined count from here to draw each row.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.bean;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class MeetingItemBean_v3 extends CreatMeetingBean_v3 {
    /**
     * 已生成 is a recordStatus value and 已结束 a meetingStatus value. Both are 2, so one switch cannot
     * list them as separate cases.
     */
    public static final int 已生成 = 2;
    /**
     * The meetingStatus codes are 0, 1 and 2, and the adapter shows any other value as ended.
     */
    public static final int 未开始 = 0;
    public static final int 进行中 = 1;
    public static final int 已结束 = 2;
    /**
     * Holds 未开始, 进行中 or 已结束, and reads 0, which is 未开始, until set.
     */
    private int meetingStatus;

    /**
     * The real start and end times are longs, separate from the planned startTime inherited from
     * the creation bean.
     */
    private long realEndTime;
    private long realStartTime;
    /**
     * The host may be null. The adapter then hides the host line, and isAdmin returns false.
     */
    private UserInfoVO host;
    private PushPullInfoDTO pushPullInfo;
    /**
     * Shown as-is in the list row's join count.
     */
    private int joinedCount;

    /*"0":"不生成","1":"主持人","2":"参与人","3":"无关系"*/
    @Deprecated
    private int selfType;
    /*0:未开始 1:生成中 2:已生成 3:生成失败*/
    private int recordStatus;
    /**
     * Held as text, like the expected duration.
     */
    private String actualDuration;

    private String meetingNum;


    private String yzbUrl;

    /**
     * The template is held as raw text, and this class does not parse it.
     */
    private String templateJson;

    private String yzbChannelId;


    public int getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public long getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(long realEndTime) {
        this.realEndTime = realEndTime;
    }

    public long getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(long realStartTime) {
        this.realStartTime = realStartTime;
    }

    public UserInfoVO getHost() {
        return host;
    }

    public void setHost(UserInfoVO host) {
        this.host = host;
    }

    public PushPullInfoDTO getPushPullInfo() {
        return pushPullInfo;
    }

    public void setPushPullInfo(PushPullInfoDTO pushPullInfo) {
        this.pushPullInfo = pushPullInfo;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

    /*"0":"不生成","1":"主持人","2":"参与人","3":"无关系"*/
    public static final int 不生成 = 0;
    /**
     * The relationship codes for selfType run from 0 to 4, and 创建人 takes 4, a value past the four
     * named in the comment above.
     */
    public static final int 主持人 = 1;
    public static final int 参与人 = 2;
    public static final int 无关系 = 3;
    public static final int 创建人 = 4;

    @Deprecated
    public int getSelfType() {
        return selfType;
    }

    public void setSelfType(int selfType) {
        this.selfType = selfType;
    }

    /*0:未开始 1:生成中 2:已生成 3:生成失败*/
    public static final int 生成中 = 1;
    /**
     * The recordStatus codes are 0 (未开始), 1 (生成中), 2 (已生成) and 3 (生成失败), and 0 and 2 share their
     * numbers with meetingStatus codes.
     */
    public static final int 生成失败 = 3;

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(String actualDuration) {
        this.actualDuration = actualDuration;
    }


    public String getMeetingNum() {
        return meetingNum;
    }

    public void setMeetingNum(String meetingNum) {
        this.meetingNum = meetingNum;
    }

    public String getYzbUrl() {
        return yzbUrl;
    }

    public void setYzbUrl(String yzbUrl) {
        this.yzbUrl = yzbUrl;
    }

    public String getTemplateJson() {
        return templateJson;
    }

    public void setTemplateJson(String templateJson) {
        this.templateJson = templateJson;
    }

    public String getYzbChannelId() {
        return yzbChannelId;
    }

    public void setYzbChannelId(String yzbChannelId) {
        this.yzbChannelId = yzbChannelId;
    }


    /**
     * Returns false without a host. Otherwise it compares the host's userId with the given id
     * through TextUtils.equals, which counts two nulls as equal, so a host with no userId matches
     * a null argument. newUserId is not compared.
     */
    public boolean isAdmin(String userId) {
        if (host == null)
            return false;
        return TextUtils.equals(host.getUserId(), userId);
    }


    /**
     * A user attached to a meeting. The adapter shows userName after "主持人 :", and isAdmin compares
     * userId.
     */
    public static class UserInfoVO extends BaseBean {
        private String userAvatar;
        private String userId;
        private String userName;
        private String newUserId;

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNewUserId() {
            return newUserId;
        }

        public void setNewUserId(String newUserId) {
            this.newUserId = newUserId;
        }
    }

    /**
     * The stream addresses of a meeting: record addresses for app and PC, RTMP pull addresses for
     * app and PC with a primary and a backup each, push addresses with a primary and a backup, and
     * sid. All are plain strings with no checks.
     */
    public static class PushPullInfoDTO extends BaseBean {

        private String recAddrApp;
        private String recAddrPc;
        private String rtmpAddrAppBackup1;
        private String rtmpAddrAppPrimary;
        private String rtmpAddrPcBackup1;
        private String rtmpAddrPcPrimary;
        private String rtmpPushAddrBackup1;
        private String rtmpPushAddrPrimary;
        private String sid;

        public String getRecAddrApp() {
            return recAddrApp;
        }

        public void setRecAddrApp(String recAddrApp) {
            this.recAddrApp = recAddrApp;
        }

        public String getRecAddrPc() {
            return recAddrPc;
        }

        public void setRecAddrPc(String recAddrPc) {
            this.recAddrPc = recAddrPc;
        }

        public String getRtmpAddrAppBackup1() {
            return rtmpAddrAppBackup1;
        }

        public void setRtmpAddrAppBackup1(String rtmpAddrAppBackup1) {
            this.rtmpAddrAppBackup1 = rtmpAddrAppBackup1;
        }

        public String getRtmpAddrAppPrimary() {
            return rtmpAddrAppPrimary;
        }

        public void setRtmpAddrAppPrimary(String rtmpAddrAppPrimary) {
            this.rtmpAddrAppPrimary = rtmpAddrAppPrimary;
        }

        public String getRtmpAddrPcBackup1() {
            return rtmpAddrPcBackup1;
        }

        public void setRtmpAddrPcBackup1(String rtmpAddrPcBackup1) {
            this.rtmpAddrPcBackup1 = rtmpAddrPcBackup1;
        }

        public String getRtmpAddrPcPrimary() {
            return rtmpAddrPcPrimary;
        }

        public void setRtmpAddrPcPrimary(String rtmpAddrPcPrimary) {
            this.rtmpAddrPcPrimary = rtmpAddrPcPrimary;
        }

        public String getRtmpPushAddrBackup1() {
            return rtmpPushAddrBackup1;
        }

        public void setRtmpPushAddrBackup1(String rtmpPushAddrBackup1) {
            this.rtmpPushAddrBackup1 = rtmpPushAddrBackup1;
        }

        public String getRtmpPushAddrPrimary() {
            return rtmpPushAddrPrimary;
        }

        public void setRtmpPushAddrPrimary(String rtmpPushAddrPrimary) {
            this.rtmpPushAddrPrimary = rtmpPushAddrPrimary;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

}
