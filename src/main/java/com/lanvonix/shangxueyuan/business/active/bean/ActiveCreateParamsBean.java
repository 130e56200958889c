/*
 * Collects the values a caller fills in to create an activity: its text, times, location and cover
 * image, the author group, the research project and period, membership settings, plan, research
 * form, tags and stage-subject pairs. It is a plain mutable holder, where each setter stores its
 * argument as given and each getter returns the stored value, with no validation, defaults or
 * derived fields. Unlike ActiveBean and FilterTypeBean it does not extend BaseBean and carries no
 * Gson annotations.
 */
package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class ActiveCreateParamsBean {
    private long authorGroupId;
    private String authorType;
    private long courseId;
    private String coverImageCropPath;
    private String coverImagePath;
    /**
     * Held as a long next to the two cover paths; nothing here checks that it matches either image
     * or that it is positive.
     */
    private long coverImageSize;
    private String description;
    /**
     * startTime and endTime are stored as given, so any rule that the start precedes the end is
     * left to the code that fills this bean.
     */
    private long endTime;
    private String locationName;
    private long schoolResearchPeriodId;
    private String schoolResearchPeriodName;
    private long schoolResearchProjectId;
    private String schoolResearchProjectName;
    private long startTime;
    private String title;
    private String authorGroupName;
    /**
     * allViewSegment and applyAuditRequired are primitive booleans, so they read as false until
     * set, never null.
     */
    private boolean allViewSegment;
    private boolean applyAuditRequired;
    /**
     * A String scope value, kept separate from memberGroupIds; nothing here ties the two together
     * or checks them against each other.
     */
    private String memberScope;

    private String plan;
    private String researchForm;
    /**
     * tag and memberGroupIds are declared as ArrayList, so their setters accept only ArrayList
     * instances, and both stay null until set.
     */
    private ArrayList<String> tag;
    private ArrayList<Long> memberGroupIds;

    /**
     * Has no access modifier, so other classes in this package can read or replace the list
     * without going through the accessors.
     */
    List<TeacherInfo.StageRefSubjectsBean> stageSubjects;

    public long getAuthorGroupId() {
        return authorGroupId;
    }

    public void setAuthorGroupId(long authorGroupId) {
        this.authorGroupId = authorGroupId;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCoverImageCropPath() {
        return coverImageCropPath;
    }

    public void setCoverImageCropPath(String coverImageCropPath) {
        this.coverImageCropPath = coverImageCropPath;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public long getCoverImageSize() {
        return coverImageSize;
    }

    public void setCoverImageSize(long coverImageSize) {
        this.coverImageSize = coverImageSize;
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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorGroupName() {
        return authorGroupName;
    }

    public void setAuthorGroupName(String authorGroupName) {
        this.authorGroupName = authorGroupName;
    }

    public boolean isAllViewSegment() {
        return allViewSegment;
    }

    public void setAllViewSegment(boolean allViewSegment) {
        this.allViewSegment = allViewSegment;
    }

    public boolean isApplyAuditRequired() {
        return applyAuditRequired;
    }

    public void setApplyAuditRequired(boolean applyAuditRequired) {
        this.applyAuditRequired = applyAuditRequired;
    }

    public String getMemberScope() {
        return memberScope;
    }

    public void setMemberScope(String memberScope) {
        this.memberScope = memberScope;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getResearchForm() {
        return researchForm;
    }

    public void setResearchForm(String researchForm) {
        this.researchForm = researchForm;
    }

    public ArrayList<String> getTag() {
        // Returns the stored list, not a copy, so edits by the caller change this bean's tags.
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        // Keeps the caller's reference, so later changes the caller makes to that list are seen
        // through getTag.
        this.tag = tag;
    }

    public ArrayList<Long> getMemberGroupIds() {
        return memberGroupIds;
    }

    public void setMemberGroupIds(ArrayList<Long> memberGroupIds) {
        this.memberGroupIds = memberGroupIds;
    }

    public List<TeacherInfo.StageRefSubjectsBean> getStageSubjects() {
        return stageSubjects;
    }

    public void setStageSubjects(List<TeacherInfo.StageRefSubjectsBean> stageSubjects) {
        this.stageSubjects = stageSubjects;
    }
}
