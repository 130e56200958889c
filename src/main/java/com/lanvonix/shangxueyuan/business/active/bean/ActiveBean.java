/*
 * Holds one activity record: its own text, times and location, its creator and author group, its
 * research project and period links, join state and a status. The Gson annotation on the nested
 * ActiveStatus enum shows the bean is read with Gson, which matches JSON keys to field names and
 * wire strings to enum constants. Each accessor reads or writes its field directly, except
 * getStatus. getStatus replaces a missing status with ActiveStatus.error, so callers can switch on
 * the result without a null check. The selected flag sits beside the payload fields, and no other
 * member reads or writes it.
 */
package com.lanvonix.shangxueyuan.business.active.bean;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

public class ActiveBean extends BaseBean {
    private long courseId;
    private String title;
    private String description;
    private ActiveStatus status;
    /**
     * statusDescription is a separate text kept next to status; nothing in this bean derives one
     * from the other, so the two can disagree if only one is set.
     */
    private String statusDescription;
    private String creatorName;
    private String creatorAvatar;
    private String creatorDescription;
    /**
     * appliedCount and auditCount are primitive ints, so they never read as null and this bean
     * cannot tell an omitted count from a count of 0.
     */
    private int appliedCount;
    private int auditCount;
    /**
     * self and plazaPublished are primitive booleans, so a value that was never set reads as false
     * rather than null.
     */
    private boolean self;
    private boolean plazaPublished;
    /**
     * Stays null until something sets it, so readers of getCreatorTags must handle null as well as
     * an empty list.
     */
    private List<String> creatorTags;
    private String locationName;
    private String coverImagePath;
    private long schoolResearchProjectId;
    private String schoolResearchProjectName;
    /**
     * startTime and endTime are stored as given; no setter checks that the start comes before the
     * end or converts their units.
     */
    private long startTime;
    private long endTime;
    /**
     * canJoin and hasJoined are independent flags; no member keeps them consistent, so a record
     * may report both true or both false.
     */
    private boolean canJoin;
    private boolean hasJoined;
    /**
     * memberScope holds the raw scope value and memberScopeDescription a separate text for it, set
     * and read independently like status and statusDescription.
     */
    private String memberScope;
    private String memberScopeDescription;
    private long schoolResearchPeriodId;
    private String schoolResearchPeriodName;
    private String authorGroupAvatar;
    private long authorGroupId;
    private String authorGroupName;
    /**
     * authorGroupType is an int while authorType is a String, so the two cannot be compared
     * directly.
     */
    private int authorGroupType;
    private String authorType;
    private String coverImageCropPath;
    private String creatorAreaName;
    private String creatorCityName;
    private long creatorId;
    private String creatorProvinceName;
    private String creatorRole;
    /**
     * creatorSchoolId is an int while creatorId, authorGroupId and the other ids here are long, so
     * a school id above Integer.MAX_VALUE would not fit.
     */
    private int creatorSchoolId;
    private String creatorSchoolName;
    /**
     * creatorStageIds and creatorSubjectIds hold their ids in a single String each; this bean
     * neither splits nor parses them.
     */
    private String creatorStageIds;
    private String creatorStageSubject;
    private String creatorSubjectIds;
    private String creatorTitle;

    /**
     * Selection flag kept with the record; it has no link to status, canJoin or any other field.
     */
    private boolean selected;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public ActiveStatus getStatus() {
        // A null status occurs when the payload omits status, sends null, or sends a string
        // matching no constant, because Gson's enum adapter yields null for an unknown name. For
        // example, a status of "wait-start" gives wait, while a missing one gives error here,
        // although the field itself stays null.
        return status==null?ActiveStatus.error:status;
    }

    public void setStatus(ActiveStatus status) {
        this.status = status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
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

    public List<String> getCreatorTags() {
        // Returns the stored list itself, not a copy, so a caller that adds or removes tags
        // changes this bean's state.
        return creatorTags;
    }

    public void setCreatorTags(List<String> creatorTags) {
        // Stores the caller's list reference, so later edits the caller makes to that list show
        // through getCreatorTags.
        this.creatorTags = creatorTags;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public long getSchoolResearchProjectId() {
        return schoolResearchProjectId;
    }

    public void setSchoolResearchProjectId(long schoolResearchProjectId) {
        this.schoolResearchProjectId = schoolResearchProjectId;
    }

    public String getSchoolResearchProjectName() {
        return schoolResearchProjectName;
    }

    public void setSchoolResearchProjectName(String schoolResearchProjectName) {
        this.schoolResearchProjectName = schoolResearchProjectName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    public boolean isHasJoined() {
        return hasJoined;
    }

    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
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

    public long getSchoolResearchPeriodId() {
        return schoolResearchPeriodId;
    }

    public void setSchoolResearchPeriodId(long schoolResearchPeriodId) {
        this.schoolResearchPeriodId = schoolResearchPeriodId;
    }

    public String getSchoolResearchPeriodName() {
        return schoolResearchPeriodName;
    }

    public void setSchoolResearchPeriodName(String schoolResearchPeriodName) {
        this.schoolResearchPeriodName = schoolResearchPeriodName;
    }

    public String getAuthorGroupAvatar() {
        return authorGroupAvatar;
    }

    public void setAuthorGroupAvatar(String authorGroupAvatar) {
        this.authorGroupAvatar = authorGroupAvatar;
    }

    public long getAuthorGroupId() {
        return authorGroupId;
    }

    public void setAuthorGroupId(long authorGroupId) {
        this.authorGroupId = authorGroupId;
    }

    public String getAuthorGroupName() {
        return authorGroupName;
    }

    public void setAuthorGroupName(String authorGroupName) {
        this.authorGroupName = authorGroupName;
    }

    public int getAuthorGroupType() {
        return authorGroupType;
    }

    public void setAuthorGroupType(int authorGroupType) {
        this.authorGroupType = authorGroupType;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getCoverImageCropPath() {
        return coverImageCropPath;
    }

    public void setCoverImageCropPath(String coverImageCropPath) {
        this.coverImageCropPath = coverImageCropPath;
    }

    public String getCreatorAreaName() {
        return creatorAreaName;
    }

    public void setCreatorAreaName(String creatorAreaName) {
        this.creatorAreaName = creatorAreaName;
    }

    public String getCreatorCityName() {
        return creatorCityName;
    }

    public void setCreatorCityName(String creatorCityName) {
        this.creatorCityName = creatorCityName;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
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

    public String getCreatorSchoolName() {
        return creatorSchoolName;
    }

    public void setCreatorSchoolName(String creatorSchoolName) {
        this.creatorSchoolName = creatorSchoolName;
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

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    /**
     * Status values as Gson maps them from the payload; only wait carries an explicit wire name,
     * and the other constants match wire strings equal to their own names.
     */
    public enum ActiveStatus {
        pending,
        /**
         * The wire string contains a hyphen, which is not allowed in a Java identifier, so the
         * annotation maps it onto the constant wait.
         */
        @SerializedName("wait-start")
        wait,
        processing,
        end,
        /**
         * Also serves as the fallback value that getStatus returns whenever the status field is
         * null.
         */
        error
    }
}
