/*
 * Holds the meeting-detail response as plain data. The presenter's Gson parse fills the outer
 * MeetingDetailBean from the response text, turns the data object into a DataBean, and builds an
 * ImUser for each element of lecturers. No field carries a naming annotation, so each JSON key
 * must match its Java field name exactly, and renaming a field means it is no longer filled. A key
 * missing from the response leaves its field at the Java default: null for strings and lists, 0
 * for numbers, false for booleans. Callers must expect those defaults.
 */
package com.lanvonix.shangxueyuan.business.meeting.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Description:会议详情bean
 */
public class MeetingDetailBean extends BaseStatusBean {
    /**
     * These are the three room-status strings. Nothing in this class checks roomStatus against
     * them, so a status value from the server that matches none of the three is still stored
     * unchanged.
     */
    public static final String 房间状态_未开始 = "wait-start";
    public static final String 房间状态_进行中 = "processing";
    public static final String 房间状态_已结束 = "end";
    /**
     * This is null when the response has no data key, so check getData() for null before reading
     * any meeting field.
     */
    private DataBean data;
    /**
     * This keeps the raw number from the response with no unit conversion, and reads 0 when the
     * key is missing.
     */
    private long timestamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * Holds the meeting fields nested under data. Every accessor only gets or sets its field, so
     * any rule about which combinations of values are valid must be enforced by the code that
     * reads them.
     */
    public static class DataBean extends BaseBean {

        /**
         * This has the same long type that the presenter's requestData and joinRoom take as
         * segmentId. It reads 0 if the response omits it.
         */
        private long segmentId;
        private String segmentType;
        private String segmentTypeName;
        private String segmentTypeIcon;
        private String title;
        private String description;
        private long startTime;
        /**
         * A double, unlike the int second counts below, so a fractional value such as 1.5 survives
         * parsing. This class fixes no unit for it.
         */
        private double expectDuration;
        private int appliedCount;
        private int joinedCount;
        /**
         * The status code and its display name arrive as two separate strings, and nothing here
         * keeps them consistent with each other.
         */
        private String roomStatus;
        private String roomStatusName;
        private String recordStatus;
        private String recordStatusName;
        /**
         * Both flags default to false, so a missing key reads the same as an explicit false.
         */
        private boolean self;
        private boolean lecturer;
        /**
         * These are raw List types. With no element type declared, Gson does not map the elements
         * to any bean class, so readers must cast each element to the JSON value type the parser
         * produced.
         */
        private List recordUrls;
        private List mp4RecordUrls;
        private List lecturerUserIds;
        private String roomId;//房间id
        /**
         * An int holds up to 2,147,483,647 seconds, about 68 years, so a two-hour meeting stores
         * 7200 with plenty of room.
         */
        private int actualDurationSecond;//实际持续时间（秒数）
        private long actualEndTime;//实际结束时间
        private long actualStartTime;//实际开始时间
        private long adminUserId;//管理员id
        /**
         * Nothing in this class advances this value over time. It keeps whatever number the last
         * parsed response carried.
         */
        private int currentDurationSecond;//当前进行到第几秒
        /**
         * Typed as List<ImUser>, so Gson builds one ImUser per element, unlike the raw lists
         * above. It is null if the key is missing and an empty list if the server sends [].
         */
        private List<ImUser> lecturers;//老师（讲课者）
        private String activityCoverImagePath;//会议详情页面的背景图
        private long activityEndTime;//直播间结束的时间
        private long activityStartTime;//直播间开始的时间
        private boolean adminHasJoined;//负责人是否已经创建了聊天室
        private String activityStatus;//直播间状态

        /**
         * Watch time arrives as a string, so any arithmetic on it needs parsing first.
         */
        private String watchTime;//观看时长
        private boolean allowReply;//是否允许评论
        private int digestReplyCount;//推荐意见数
        private int replyCount;//评论数
        private int replyPeopleCount;//评论人数

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        /**
         * Declared after its accessors. Java allows fields anywhere in the class body, and Gson
         * fills it like any other field.
         */
        private String courseId;

        private String sid;              //sid
        /**
         * The flag and the two links below are independent fields. Nothing here checks that the
         * links are set when the flag is true.
         */
        private boolean talkYzb;        //是否接入云中播
        private String yzbUrl;          //云中播H5
        private String yzbAppUrl;        //云中播app链接
        /**
         * Held as a String rather than a boolean, so callers must compare its text. It is null
         * when the key is absent.
         */
        private String zbImShow; //是否显示im


        public long getSegmentId() {
            return segmentId;
        }

        public void setSegmentId(long segmentId) {
            this.segmentId = segmentId;
        }

        public String getSegmentType() {
            return segmentType;
        }

        public void setSegmentType(String segmentType) {
            this.segmentType = segmentType;
        }

        public String getSegmentTypeName() {
            return segmentTypeName;
        }

        public void setSegmentTypeName(String segmentTypeName) {
            this.segmentTypeName = segmentTypeName;
        }

        public String getSegmentTypeIcon() {
            return segmentTypeIcon;
        }

        public void setSegmentTypeIcon(String segmentTypeIcon) {
            this.segmentTypeIcon = segmentTypeIcon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public double getExpectDuration() {
            return expectDuration;
        }

        public void setExpectDuration(double expectDuration) {
            this.expectDuration = expectDuration;
        }

        public int getAppliedCount() {
            return appliedCount;
        }

        public void setAppliedCount(int appliedCount) {
            this.appliedCount = appliedCount;
        }

        public int getJoinedCount() {
            return joinedCount;
        }

        public void setJoinedCount(int joinedCount) {
            this.joinedCount = joinedCount;
        }

        public String getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(String roomStatus) {
            this.roomStatus = roomStatus;
        }

        public String getRoomStatusName() {
            return roomStatusName;
        }

        public void setRoomStatusName(String roomStatusName) {
            this.roomStatusName = roomStatusName;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public String getRecordStatusName() {
            return recordStatusName;
        }

        public void setRecordStatusName(String recordStatusName) {
            this.recordStatusName = recordStatusName;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public boolean isLecturer() {
            return lecturer;
        }

        public void setLecturer(boolean lecturer) {
            this.lecturer = lecturer;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it alter this bean.
         */
        public List getRecordUrls() {
            return recordUrls;
        }

        public void setRecordUrls(List recordUrls) {
            this.recordUrls = recordUrls;
        }

        public List getMp4RecordUrls() {
            return mp4RecordUrls;
        }

        public void setMp4RecordUrls(List mp4RecordUrls) {
            this.mp4RecordUrls = mp4RecordUrls;
        }

        public List getLecturerUserIds() {
            return lecturerUserIds;
        }

        public void setLecturerUserIds(List lecturerUserIds) {
            this.lecturerUserIds = lecturerUserIds;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getActualDurationSecond() {
            return actualDurationSecond;
        }

        public void setActualDurationSecond(int actualDurationSecond) {
            this.actualDurationSecond = actualDurationSecond;
        }

        public long getActualEndTime() {
            return actualEndTime;
        }

        public void setActualEndTime(long actualEndTime) {
            this.actualEndTime = actualEndTime;
        }

        public long getActualStartTime() {
            return actualStartTime;
        }

        public void setActualStartTime(long actualStartTime) {
            this.actualStartTime = actualStartTime;
        }

        public long getAdminUserId() {
            return adminUserId;
        }

        public void setAdminUserId(long adminUserId) {
            this.adminUserId = adminUserId;
        }

        public int getCurrentDurationSecond() {
            return currentDurationSecond;
        }

        public void setCurrentDurationSecond(int currentDurationSecond) {
            this.currentDurationSecond = currentDurationSecond;
        }

        public List<ImUser> getLecturers() {
            return lecturers;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list show up here.
         */
        public void setLecturers(List<ImUser> lecturers) {
            this.lecturers = lecturers;
        }

        public String getActivityCoverImagePath() {
            return activityCoverImagePath;
        }

        public void setActivityCoverImagePath(String activityCoverImagePath) {
            this.activityCoverImagePath = activityCoverImagePath;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(long activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public boolean isAdminHasJoined() {
            return adminHasJoined;
        }

        public void setAdminHasJoined(boolean adminHasJoined) {
            this.adminHasJoined = adminHasJoined;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public void setWatchTime(String watchTime) {
            this.watchTime = watchTime;
        }

        public boolean isAllowReply() {
            return allowReply;
        }

        public void setAllowReply(boolean allowReply) {
            this.allowReply = allowReply;
        }

        public int getDigestReplyCount() {
            return digestReplyCount;
        }

        public void setDigestReplyCount(int digestReplyCount) {
            this.digestReplyCount = digestReplyCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getReplyPeopleCount() {
            return replyPeopleCount;
        }

        public void setReplyPeopleCount(int replyPeopleCount) {
            this.replyPeopleCount = replyPeopleCount;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public boolean isTalkYzb() {
            return talkYzb;
        }

        public void setTalkYzb(boolean talkYzb) {
            this.talkYzb = talkYzb;
        }

        public String getYzbUrl() {
            return yzbUrl;
        }

        public void setYzbUrl(String yzbUrl) {
            this.yzbUrl = yzbUrl;
        }

        public String getYzbAppUrl() {
            return yzbAppUrl;
        }

        public void setYzbAppUrl(String yzbAppUrl) {
            this.yzbAppUrl = yzbAppUrl;
        }

        public String getZbImShow() {
            return zbImShow;
        }

        public void setZbImShow(String zbImShow) {
            this.zbImShow = zbImShow;
        }
    }

    /**
     * One entry of the lecturers list, with both ids held as strings.
     */
    public static class ImUser extends BaseBean {

        private String accId;
        private String userId;

        public String getAccId() {
            return accId;
        }

        public void setAccId(String accId) {
            this.accId = accId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
