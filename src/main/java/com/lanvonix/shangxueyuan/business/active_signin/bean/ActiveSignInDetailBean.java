/*
 * Holds the full state of one sign-in activity as seen by the current user: schedule, counts,
 * sign-in method, location settings, and the user's roles and sign-in record. Every member is a
 * private field with a matching getter and setter, or an is-getter for booleans. Nothing is
 * derived or validated, so values such as signedCount and notSignedCount are only as consistent
 * with each other as the data set into them.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

public class ActiveSignInDetailBean extends BaseBean {

    /**
     * A String that may be null. SignInAuditStatus declares pass, to-audit and reject as string
     * codes, and putting the constant first, as in SignInAuditStatus.pass.equals(auditStatus),
     * yields false instead of throwing when this field is null.
     */
    private String auditStatus;//	审核状态
    private long courseId;//	签到活动ID
    private String description;//	签到活动内容
    /**
     * endTime, startTime and gmtCreate are primitive longs whose unit this class does not fix. A
     * value that was never set reads as 0 and cannot be told apart from an explicit 0.
     */
    private long endTime;
    private long gmtCreate;
    private boolean hasSigned;//	当前用户是否已经签到过
    /**
     * A single string kept alongside the locations list. This class does not build it from that
     * list, so the two can disagree if only one of them is updated.
     */
    private String locationNames;
    private boolean locationSignSwitch;//	是否启用位置签到
    /**
     * Null until setLocations is called. The list reference is stored and returned as given, so
     * callers that change it change what this bean reports.
     */
    private List<ActiveSignInLocationBean> locations;
    private long segmentId;//	互动环节id
    private String segmentType;//	环节类型
    /**
     * The icon and name for the segment type are separate strings, and nothing here keeps them
     * tied to segmentType.
     */
    private String segmentTypeIcon;
    private String segmentTypeName;
    /**
     * Counts are ints defaulting to 0. Nothing checks them against each other: 10 applied with 6
     * signed and 3 not signed is accepted exactly as set.
     */
    private int signApplyCount;//	报名人数
    private String signInUrl;//	互动链接地址
    /**
     * Primitive, so an unset sign time reads as 0, and nothing here keeps it in step with
     * hasSigned.
     */
    private long signTime;
    private String signWay;//	签到方式
    /**
     * The display names for signWay, status and signType sit in their own fields and are never
     * derived from the codes.
     */
    private String signWayName;
    private int signedCount;//	签到人数
    private long startTime;
    /**
     * status and activityStatus are separate String fields with nothing tying them together; each
     * is returned exactly as set.
     */
    private String status;//	活动状态
    private String statusName;
    private String title;//	签到活动标题
    private String signType;//	签到类型
    private int activityAppliedCount;//	活动报名人数
    private String auditStatusName;//	审核状态名称
    private String signAddress;//	签到地点
    private String signTypeName;
    /**
     * The three role flags are independent booleans, so a user can be sponsor, manager and member
     * at once, or none of them. Each reads false until set.
     */
    private boolean sponsor;//	是否为主持人
    private long signApplyTime;//	签到申请时间
    private boolean manager;//	是否是管理员
    private boolean member;//	是否是活动成员
    private String activityStatus;//	活动状态
    private int notSignedCount;//	未签到人数
    /**
     * Coordinates are doubles defaulting to 0.0, which is itself a valid latitude and longitude,
     * so an unset position cannot be told apart from the point 0,0.
     */
    private double signLat;//	签到纬度
    private double signLng;//	签到经度

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Named isHasSigned because the field is hasSigned and the boolean getters here use the is
     * prefix.
     */
    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public String getLocationNames() {
        return locationNames;
    }

    public void setLocationNames(String locationNames) {
        this.locationNames = locationNames;
    }

    public boolean isLocationSignSwitch() {
        return locationSignSwitch;
    }

    public void setLocationSignSwitch(boolean locationSignSwitch) {
        this.locationSignSwitch = locationSignSwitch;
    }

    public List<ActiveSignInLocationBean> getLocations() {
        return locations;
    }

    public void setLocations(List<ActiveSignInLocationBean> locations) {
        this.locations = locations;
    }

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

    public String getSegmentTypeIcon() {
        return segmentTypeIcon;
    }

    public void setSegmentTypeIcon(String segmentTypeIcon) {
        this.segmentTypeIcon = segmentTypeIcon;
    }

    public String getSegmentTypeName() {
        return segmentTypeName;
    }

    public void setSegmentTypeName(String segmentTypeName) {
        this.segmentTypeName = segmentTypeName;
    }

    public int getSignApplyCount() {
        return signApplyCount;
    }

    public void setSignApplyCount(int signApplyCount) {
        this.signApplyCount = signApplyCount;
    }

    public String getSignInUrl() {
        return signInUrl;
    }

    public void setSignInUrl(String signInUrl) {
        this.signInUrl = signInUrl;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public String getSignWay() {
        return signWay;
    }

    public void setSignWay(String signWay) {
        this.signWay = signWay;
    }

    public String getSignWayName() {
        return signWayName;
    }

    public void setSignWayName(String signWayName) {
        this.signWayName = signWayName;
    }

    public int getNotSignedCount() {
        return notSignedCount;
    }

    public void setNotSignedCount(int notSignedCount) {
        this.notSignedCount = notSignedCount;
    }

    public int getSignedCount() {
        return signedCount;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public int getActivityAppliedCount() {
        return activityAppliedCount;
    }

    public void setActivityAppliedCount(int activityAppliedCount) {
        this.activityAppliedCount = activityAppliedCount;
    }

    public String getAuditStatusName() {
        return auditStatusName;
    }

    public void setAuditStatusName(String auditStatusName) {
        this.auditStatusName = auditStatusName;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public String getSignTypeName() {
        return signTypeName;
    }

    public void setSignTypeName(String signTypeName) {
        this.signTypeName = signTypeName;
    }

    public boolean isSponsor() {
        return sponsor;
    }

    public void setSponsor(boolean sponsor) {
        this.sponsor = sponsor;
    }

    public long getSignApplyTime() {
        return signApplyTime;
    }

    public void setSignApplyTime(long signApplyTime) {
        this.signApplyTime = signApplyTime;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public double getSignLat() {
        return signLat;
    }

    public void setSignLat(double signLat) {
        this.signLat = signLat;
    }

    public double getSignLng() {
        return signLng;
    }

    public void setSignLng(double signLng) {
        this.signLng = signLng;
    }
}
