/*
 * Holds one meeting's data as plain fields, each with a getter and a setter, plus three status
 * constants and getRoomStatusName, which maps roomStatus to a label. Setters store values as given
 * with no checks, and getters return the stored value, so the mp4RecordUrls list is shared between
 * whoever sets it and whoever reads it. MeetingSingleListAdapter builds each row from isSelf,
 * coverImagePath, roomStatus, roomName, meetingStartTime, roomCreatorName, creatorTitle,
 * creatorDescription and joinedCount.
 */
package com.lanvonix.shangxueyuan.business.metting_single.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

/**
 * 单个会议的bean类
 */
public class MeetingSingleBean extends BaseBean {

    /**
     * Status codes for roomStatus are 1 in progress, 2 ended and 3 not started. getRoomStatusName
     * and the adapter compare against the same literal numbers rather than these constants, so
     * changing a value here alone changes neither mapping.
     */
    public static final int 进行中 = 1;
    public static final int 已结束 = 2;
    public static final int 未开始 = 3;
    /**
     * Drives the adapter's labels: 我发起的 and 发起人 when true, 我参与的 and 主持人 when false.
     */
    private boolean self;
    private String accessCode;
    private String coverImagePath;
    /**
     * Area, city and province ids are longs left at 0 until set, and each has a matching name
     * field.
     */
    private long creatorAreaId;
    private String creatorAreaName;
    private String creatorAvatar;
    private long creatorCityId;
    private String creatorCityName;
    /**
     * The adapter appends this to its sponsor line after the title, and only when it is neither
     * null nor empty.
     */
    private String creatorDescription;
    private String creatorGroupIds;
    private long creatorProvinceId;
    private String creatorProvinceName;
    private String creatorRole;
    private int creatorSchoolId;
    private String creatorStageIds;
    private String creatorStageSubject;
    private String creatorSubjectIds;
    private String creatorTags;
    /**
     * Follows the same rule as creatorDescription: the adapter adds it after the creator name only
     * when non-empty.
     */
    private String creatorTitle;
    private String description;
    private String id;
    /**
     * The adapter shows this count on each row; roomPeopleNumber is a separate long field the
     * adapter does not read.
     */
    private int joinedCount;
    private int materialCount;
    /**
     * The adapter formats this value through YXDateFormatUtil.getActiveTime for the 开始时间 line;
     * startTime and endTime are separate fields.
     */
    private long meetingStartTime;
    private String recordStatus;
    private String roomCreatorId;
    private boolean roomCreatorJoined;
    /**
     * Must be non-null before the adapter binds this bean, since it seeds a StringBuffer.
     */
    private String roomCreatorName;
    private String roomId;
    /**
     * May be null, in which case the adapter shows the text null after the status prefix.
     */
    private String roomName;
    /**
     * Stays 0 until set, a code that getRoomStatusName and the adapter both treat as ended.
     */
    private int roomStatus;
    private long startTime;
    private long endTime;
    /**
     * The expected duration is text while the actual duration is a long, so comparing them needs
     * parsing first.
     */
    private String expectDuration; // 预计时长
    private long actualDurationSecond; // 实际时长
    /**
     * Stays null until set; the getter and setter pass the list reference through without copying.
     */
    private List<String> mp4RecordUrls;
    private long roomPeopleNumber;
    private String wxShareUrl; // 微信分享链接

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * The adapter passes this unchanged to YXImageLoaderUtil.loadCornerImage.
     */
    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public long getCreatorAreaId() {
        return creatorAreaId;
    }

    public void setCreatorAreaId(long creatorAreaId) {
        this.creatorAreaId = creatorAreaId;
    }

    public String getCreatorAreaName() {
        return creatorAreaName;
    }

    public void setCreatorAreaName(String creatorAreaName) {
        this.creatorAreaName = creatorAreaName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public long getCreatorCityId() {
        return creatorCityId;
    }

    public void setCreatorCityId(long creatorCityId) {
        this.creatorCityId = creatorCityId;
    }

    public String getCreatorCityName() {
        return creatorCityName;
    }

    public void setCreatorCityName(String creatorCityName) {
        this.creatorCityName = creatorCityName;
    }

    public String getCreatorDescription() {
        return creatorDescription;
    }

    public void setCreatorDescription(String creatorDescription) {
        this.creatorDescription = creatorDescription;
    }

    public String getCreatorGroupIds() {
        return creatorGroupIds;
    }

    public void setCreatorGroupIds(String creatorGroupIds) {
        this.creatorGroupIds = creatorGroupIds;
    }

    public long getCreatorProvinceId() {
        return creatorProvinceId;
    }

    public void setCreatorProvinceId(long creatorProvinceId) {
        this.creatorProvinceId = creatorProvinceId;
    }

    public String getCreatorProvinceName() {
        return creatorProvinceName;
    }

    public void setCreatorProvinceName(String creatorProvinceName) {
        this.creatorProvinceName = creatorProvinceName;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public void setCreatorRole(String creatorRole) {
        this.creatorRole = creatorRole;
    }

    public int getCreatorSchoolId() {
        return creatorSchoolId;
    }

    public void setCreatorSchoolId(int creatorSchoolId) {
        this.creatorSchoolId = creatorSchoolId;
    }

    public String getCreatorStageIds() {
        return creatorStageIds;
    }

    public void setCreatorStageIds(String creatorStageIds) {
        this.creatorStageIds = creatorStageIds;
    }

    public String getCreatorStageSubject() {
        return creatorStageSubject;
    }

    public void setCreatorStageSubject(String creatorStageSubject) {
        this.creatorStageSubject = creatorStageSubject;
    }

    public String getCreatorSubjectIds() {
        return creatorSubjectIds;
    }

    public void setCreatorSubjectIds(String creatorSubjectIds) {
        this.creatorSubjectIds = creatorSubjectIds;
    }

    public String getCreatorTags() {
        return creatorTags;
    }

    public void setCreatorTags(String creatorTags) {
        this.creatorTags = creatorTags;
    }

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpectDuration() {
        return expectDuration;
    }

    public void setExpectDuration(String expectDuration) {
        this.expectDuration = expectDuration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public long getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(long meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getRoomCreatorId() {
        return roomCreatorId;
    }

    public void setRoomCreatorId(String roomCreatorId) {
        this.roomCreatorId = roomCreatorId;
    }

    public boolean isRoomCreatorJoined() {
        return roomCreatorJoined;
    }

    public void setRoomCreatorJoined(boolean roomCreatorJoined) {
        this.roomCreatorJoined = roomCreatorJoined;
    }

    public String getRoomCreatorName() {
        return roomCreatorName;
    }

    public void setRoomCreatorName(String roomCreatorName) {
        this.roomCreatorName = roomCreatorName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getRoomPeopleNumber() {
        return roomPeopleNumber;
    }

    public void setRoomPeopleNumber(long roomPeopleNumber) {
        this.roomPeopleNumber = roomPeopleNumber;
    }

    /**
     * Returns the raw code; getRoomStatusName gives the label.
     */
    public int getRoomStatus() {
        return roomStatus;
    }

    /**
     * Accepts any int, and values outside 1 to 3 are shown as ended.
     */
    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<String> getMp4RecordUrls() {
        return mp4RecordUrls;
    }

    public void setMp4RecordUrls(List<String> mp4RecordUrls) {
        this.mp4RecordUrls = mp4RecordUrls;
    }

    /**
     * Starts from 已结束, and the switch overrides it only for 1 and 3, so any other code returns
     * 已结束, for example 0 from an unset field or 7. The labels come without the brackets that the
     * adapter adds around its own copies.
     */
    public String getRoomStatusName() {
        String statusStr = "已结束";
        switch (roomStatus) {
            case 1:
                statusStr = "进行中";
                break;
            case 2:
                statusStr = "已结束";
                break;
            case 3:
                statusStr = "未开始";
                break;
        }
        return statusStr;
    }

    public long getActualDurationSecond() {
        return actualDurationSecond;
    }

    public void setActualDurationSecond(long actualDurationSecond) {
        this.actualDurationSecond = actualDurationSecond;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getWxShareUrl() {
        return wxShareUrl;
    }

    public void setWxShareUrl(String wxShareUrl) {
        this.wxShareUrl = wxShareUrl;
    }
}
