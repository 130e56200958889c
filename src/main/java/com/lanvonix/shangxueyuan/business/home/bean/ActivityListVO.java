/*
 * Holds one entry of the home page's activity list as a plain bean, with a private field and a
 * getter and setter for each value. It carries the entry's identity, status, schedule, cover
 * images, join flags and counts, plus details of its creator and author group. No method checks or
 * transforms a value: getters return what was stored and setters replace it. Unset strings and
 * lists therefore read as null, numbers as 0 and flags as false.
 */
package com.lanvonix.shangxueyuan.business.home.bean;

import java.util.List;

public class ActivityListVO {
    /**
     * An identifier held as text, unlike the numeric creatorSchoolId.
     */
    private String courseId;
    /**
     * Status and statusDescription are separate strings; nothing here keeps them in step.
     */
    private String status;
    private String statusDescription;
    /**
     * Same pairing as status: a value and its description, each stored on its own.
     */
    private String memberScope;
    private String memberScopeDescription;
    /**
     * Start and end are plain long values; this class checks neither their unit nor that start
     * comes before end.
     */
    private long startTime;
    private long endTime;
    private String title;
    private String coverImagePath;
    /**
     * canJoin and hasJoined are independent flags, so any combination of the two can be stored.
     */
    private boolean canJoin;
    private boolean hasJoined;
    /**
     * A second cover path kept beside coverImagePath; either may be null on its own.
     */
    private String coverImageCropPath;
    private String creatorName;
    private String creatorAvatar;
    private String creatorDescription;
    /**
     * Counts are ints that read 0 when the field was never set.
     */
    private int appliedCount;
    private int auditCount;
    private boolean self;
    private boolean plazaPublished;
    private String creatorId;
    /**
     * A numeric id, unlike the string creatorId; it reads 0 when absent.
     */
    private int creatorSchoolId;
    private String creatorProvinceName;
    private String creatorStageSubject;
    private String creatorRole;
    private String creatorTitle;
    private String authorType;
    private String lecturer; //讲座人名称
    private String authorGroupId;
    private String authorGroupName;
    private String authorGroupAvatar;
    /**
     * An int code whose values are not defined in this class.
     */
    private int authorGroupType;
    private String description;
    private String locationName;
    /**
     * Held as the list reference that was set, not as a copy.
     */
    private List<String> creatorTags;

    /**
     * Getters return the stored value unchanged, including null.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getMemberScope() {
        return memberScope;
    }

    public void setMemberScope(String memberScope) {
        this.memberScope = memberScope;
    }

    public String getMemberScopeDescription() {
        return memberScopeDescription;
    }

    public void setMemberScopeDescription(String memberScopeDescription) {
        this.memberScopeDescription = memberScopeDescription;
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

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public String getCreatorDescription() {
        return creatorDescription;
    }

    public void setCreatorDescription(String creatorDescription) {
        this.creatorDescription = creatorDescription;
    }

    public int getAppliedCount() {
        return appliedCount;
    }

    public void setAppliedCount(int appliedCount) {
        this.appliedCount = appliedCount;
    }

    public int getAuditCount() {
        return auditCount;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    /**
     * Boolean getters use the is prefix on the field name as it stands, which gives isSelf,
     * isCanJoin and isHasJoined.
     */
    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isPlazaPublished() {
        return plazaPublished;
    }

    public void setPlazaPublished(boolean plazaPublished) {
        this.plazaPublished = plazaPublished;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getCreatorSchoolId() {
        return creatorSchoolId;
    }

    public void setCreatorSchoolId(int creatorSchoolId) {
        this.creatorSchoolId = creatorSchoolId;
    }

    public String getCreatorProvinceName() {
        return creatorProvinceName;
    }

    public void setCreatorProvinceName(String creatorProvinceName) {
        this.creatorProvinceName = creatorProvinceName;
    }

    public String getCreatorStageSubject() {
        return creatorStageSubject;
    }

    public void setCreatorStageSubject(String creatorStageSubject) {
        this.creatorStageSubject = creatorStageSubject;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public void setCreatorRole(String creatorRole) {
        this.creatorRole = creatorRole;
    }

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    /**
     * Reports the stored canJoin flag only; it does not look at status, times or hasJoined.
     */
    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    /**
     * Reports the stored hasJoined flag only; it is not derived from canJoin.
     */
    public boolean isHasJoined() {
        return hasJoined;
    }

    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    public String getCoverImageCropPath() {
        return coverImageCropPath;
    }

    public void setCoverImageCropPath(String coverImageCropPath) {
        this.coverImageCropPath = coverImageCropPath;
    }

    public String getAuthorGroupId() {
        return authorGroupId;
    }

    public void setAuthorGroupId(String authorGroupId) {
        this.authorGroupId = authorGroupId;
    }

    public String getAuthorGroupName() {
        return authorGroupName;
    }

    public void setAuthorGroupName(String authorGroupName) {
        this.authorGroupName = authorGroupName;
    }

    public String getAuthorGroupAvatar() {
        return authorGroupAvatar;
    }

    public void setAuthorGroupAvatar(String authorGroupAvatar) {
        this.authorGroupAvatar = authorGroupAvatar;
    }

    public int getAuthorGroupType() {
        return authorGroupType;
    }

    public void setAuthorGroupType(int authorGroupType) {
        this.authorGroupType = authorGroupType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Declared after the accessors but an ordinary field like the rest, null until set.
     */
    private String schoolResearchProjectId;

    public String getSchoolResearchProjectId() {
        return schoolResearchProjectId;
    }

    public void setSchoolResearchProjectId(String schoolResearchProjectId) {
        this.schoolResearchProjectId = schoolResearchProjectId;
    }

    /**
     * A list kept apart from creatorTags; the two are not linked.
     */
    private List<String> tag;

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * bean.
     */
    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getCreatorTags() {
        return creatorTags;
    }

    /**
     * Stores the caller's list reference; later changes the caller makes to that list show up
     * here.
     */
    public void setCreatorTags(List<String> creatorTags) {
        this.creatorTags = creatorTags;
    }
}
