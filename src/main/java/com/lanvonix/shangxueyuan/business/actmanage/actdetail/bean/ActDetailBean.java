/*
 * Models the activity detail answer as a wrapper whose data field holds one DataBean. A static
 * helper turns a list of stages, each with its subjects, into a single display line. DataBean is a
 * flat, mutable record grouping the activity's own facts (title, status, times, scope), the
 * caller's relation to it (self, isManager, joined, audit state), the author group, the creator,
 * the lecturer and sharing fields. Its fields are public and most also have a getter and a setter,
 * so code may use either route and reach the same value. The helper is static and reads only its
 * arguments, so it needs no DataBean instance.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of /course-center/activity/detail/get: an activity with the caller's role in it
 * (self = creator, isManager, joined), its author, lecturer (host) and sharing texts.
 */
public class ActDetailBean extends BaseStatusBean {

    /**
     * Null until set. getData returns this same instance, so edits to it are seen by every holder
     * of the bean.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stage and subject text, one stage after another: "[小学] 语文、数学[初中] 物理" with
     * brackets, "小学语文、数学" without. Subjects with empty names are skipped; null or empty
     * gives "".
     */
    public static String getStageAndSubjectDefault(boolean surroundedByBrackets, List<TeacherInfo.StageRefSubjectsBean> stageBeanList) {
        // Null and empty input are treated alike and return "" at once, so the caller can display
        // the result without a null check. A null list never reaches the loop.
        if (stageBeanList == null || stageBeanList.isEmpty()) {
            return "";
        }
        // One builder collects every stage in input order, with no separator added between stages.
        // With brackets the next "[" follows the previous subject directly, e.g. "[小学] 语文[初中] 物理".
        // Without brackets, stage and subject names run together: 小学 with 语文 and 数学, then 初中 with
        // 物理, gives "小学语文、数学初中物理".
        StringBuilder content = new StringBuilder();
        // Each entry is dereferenced with no null check, so a null element in the list throws
        // NullPointerException here.
        for (TeacherInfo.StageRefSubjectsBean stageBean : stageBeanList) {
            if (surroundedByBrackets) {
                content.append("[");
            }
            // The stage name is appended whether or not the stage has any usable subjects, so a
            // stage with none still shows as its name alone, or as "[初中] " with brackets.
            content.append(stageBean.getStageName());
            if (surroundedByBrackets) {
                // The space after "]" separates the label from the first subject. When the stage
                // has no subjects it stays at the end, so the string can end in "] ".
                content.append("] ");
            }
            // A null subject list is allowed and simply yields no subjects for this stage.
            List<SubjectBean> subjects = stageBean.getSubjects();
            // Records whether this stage appended any "、". It is reset for every stage, so only
            // this stage's own trailing separator is removed below.
            boolean hadSubject = false;
            if (subjects != null) {
                for (SubjectBean subject : subjects) {
                    // TextUtils.isEmpty is true for null and for "", so such subjects add neither
                    // text nor separator. A name made only of spaces is not empty and is kept.
                    if (TextUtils.isEmpty(subject.getName())) {
                        continue;
                    }
                    // Every kept subject is followed by "、", leaving one extra separator after the
                    // last one: 语文 and 数学 give "语文、数学、".
                    content.append(subject.getName()).append("、");
                    hadSubject = true;
                }
            }
            // The last character is removed only when a separator was written. "、" is a single
            // char, so deleteCharAt(length - 1) turns "语文、数学、" into "语文、数学". Without this flag, a
            // stage with no subjects would instead lose the last char of its own name or of its "]
            // ".
            if (hadSubject) {
                content.deleteCharAt(content.length() - 1);
            }
        }
        // Trace with brackets on, 小学 with subjects 语文, "" and 数学, then 初中 with a null subject
        // list: "[小学] " then "语文、数学、" trimmed to "语文、数学", then "[初中] ", giving "[小学] 语文、数学[初中] ".
        return content.toString();
    }

    /**
     * The activity detail. Status is pending, processing or end.
     */
    public static class DataBean implements Serializable {
        /**
         * The activity id is kept as a String here, while segment ids in the segment list are
         * longs, so comparing the two needs a conversion.
         */
        public String courseId;
        public String title;
        public String description;
        /**
         * Free text. Nothing here checks or maps it to the values named in the class comment, so
         * an unexpected value passes through unchanged.
         */
        public String status;
        public String statusDescription;
        public String memberScope;
        public String memberScopeDescription;
        /**
         * A list of String ids. It may be null when the answer leaves it out, and nothing here
         * guards that.
         */
        public List<String> memberGroupIds;
        /**
         * Defaults to false when unset, so a missing value reads the same as being outside the
         * member scope.
         */
        public boolean inMemberScope;
        public String locationName;
        public String coverImagePath;
        public String coverImageCropPath;
        public String accessCode;
        /**
         * startTime and endTime are longs that default to 0 when unset, while publishTime is kept
         * as a String. The two kinds of time therefore need different handling when shown or
         * compared.
         */
        public long startTime;
        public long endTime;
        public String publishTime;
        public String plan;
        public String researchForm;
        /**
         * Typed as ArrayList rather than List, and the getter and setter use the same type, so
         * callers must pass an ArrayList. getTag returns this same list, not a copy.
         */
        public ArrayList<String> tag;
        /**
         * The list that getStageAndSubjectDefault formats. It may be null, which that helper turns
         * into "".
         */
        public List<TeacherInfo.StageRefSubjectsBean> stageSubjects;
        /**
         * The project id and the period id are longs defaulting to 0, and their names are separate
         * Strings. Nothing here keeps an id and its name in step.
         */
        public long schoolResearchProjectId;
        public String schoolResearchProjectName;
        public long schoolResearchPeriodId;
        public String schoolResearchPeriodName;
        /**
         * self, isManager and joined are independent flags. Nothing here derives one from another,
         * so each must be checked on its own.
         */
        public boolean self;
        /**
         * The field is named isManager, but its accessors are isManager() and setManager(boolean).
         * Both reach this same field.
         */
        public boolean isManager;
        public boolean joined;
        /**
         * applyAuditRequired is a flag, while applyAuditStatus is a String whose values are not
         * defined here. Nothing links the two.
         */
        public boolean applyAuditRequired;
        public String applyAuditStatus;
        public boolean allViewSegment;
        public boolean plazaPublished;
        public boolean hasBriefing;
        /**
         * An int that defaults to 0 when unset.
         */
        public int signInApplyCount;
        /**
         * authorType is a String, while authorGroupType is an int code. Neither is mapped to a
         * meaning in this class.
         */
        public String authorType;
        public long authorGroupId;
        public String authorGroupName;
        public String authorGroupAvatar;
        public int authorGroupType;
        public long creatorId;
        public String creatorName;
        public String creatorAvatar;
        public String creatorTitle;
        public String creatorDescription;
        public String creatorRole;
        /**
         * The creator's tags are a list, while lecturerTags is a single String, so the two tag
         * sets have to be read differently.
         */
        public List<String> creatorTags;
        public String creatorProvinceName;
        public String creatorCityName;
        public String creatorAreaName;
        /**
         * A long, not an object. The lecturer's name, avatar, title and location are the separate
         * lecturer fields that follow, and this value defaults to 0 when unset.
         */
        public long lecturer;
        public String lecturerName;
        public String lecturerAvatar;
        public String lecturerTitle;
        public String lecturerTags;
        public String lecturerDescription;
        public String lecturerRole;
        /**
         * A single String, unlike the structured stageSubjects list used by the helper.
         */
        public String lecturerSubjects;
        public String lecturerProvinceName;
        public String lecturerCityName;
        public String lecturerAreaName;
        /**
         * The four share fields are separate from title, description and coverImagePath. Share
         * text is not derived from them in this class.
         */
        public String wxShareUrl;
        public String wxShareTitle;
        public String wxShareContent;
        public String wxShareImage;
        public String productionUnitName;
        /**
         * Two separate flags. Nothing here ties hasSignInSegmentStart to hasSignInSegment, so
         * either can be true alone.
         */
        public boolean hasSignInSegment;
        public boolean hasSignInSegmentStart;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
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

        public List<String> getMemberGroupIds() {
            return memberGroupIds;
        }

        public void setMemberGroupIds(List<String> memberGroupIds) {
            this.memberGroupIds = memberGroupIds;
        }

        public boolean isInMemberScope() {
            return inMemberScope;
        }

        public void setInMemberScope(boolean inMemberScope) {
            this.inMemberScope = inMemberScope;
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

        public String getCoverImageCropPath() {
            return coverImageCropPath;
        }

        public void setCoverImageCropPath(String coverImageCropPath) {
            this.coverImageCropPath = coverImageCropPath;
        }

        public String getAccessCode() {
            return accessCode;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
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

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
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

        /**
         * Returns the stored ArrayList itself, so changes to it alter this bean.
         */
        public ArrayList<String> getTag() {
            return tag;
        }

        public void setTag(ArrayList<String> tag) {
            this.tag = tag;
        }

        public List<TeacherInfo.StageRefSubjectsBean> getStageSubjects() {
            return stageSubjects;
        }

        public void setStageSubjects(List<TeacherInfo.StageRefSubjectsBean> stageSubjects) {
            this.stageSubjects = stageSubjects;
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

        /**
         * The period id and period name have getters only. Unlike the project name, they can be
         * written only by assigning the public fields.
         */
        public long getSchoolResearchPeriodId() {
            return schoolResearchPeriodId;
        }

        public String getSchoolResearchPeriodName() {
            return schoolResearchPeriodName;
        }

        public void setSchoolResearchProjectName(String schoolResearchProjectName) {
            this.schoolResearchProjectName = schoolResearchProjectName;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public boolean isManager() {
            return isManager;
        }

        /**
         * The setter name drops the "is" prefix, but it writes the isManager field.
         */
        public void setManager(boolean manager) {
            this.isManager = manager;
        }

        public boolean isJoined() {
            return joined;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public boolean isApplyAuditRequired() {
            return applyAuditRequired;
        }

        public void setApplyAuditRequired(boolean applyAuditRequired) {
            this.applyAuditRequired = applyAuditRequired;
        }

        public String getApplyAuditStatus() {
            return applyAuditStatus;
        }

        public void setApplyAuditStatus(String applyAuditStatus) {
            this.applyAuditStatus = applyAuditStatus;
        }

        public boolean isAllViewSegment() {
            return allViewSegment;
        }

        public void setAllViewSegment(boolean allViewSegment) {
            this.allViewSegment = allViewSegment;
        }

        public boolean isPlazaPublished() {
            return plazaPublished;
        }

        public void setPlazaPublished(boolean plazaPublished) {
            this.plazaPublished = plazaPublished;
        }

        public boolean isHasBriefing() {
            return hasBriefing;
        }

        public void setHasBriefing(boolean hasBriefing) {
            this.hasBriefing = hasBriefing;
        }

        public int getSignInApplyCount() {
            return signInApplyCount;
        }

        public void setSignInApplyCount(int signInApplyCount) {
            this.signInApplyCount = signInApplyCount;
        }

        public String getAuthorType() {
            return authorType;
        }

        public void setAuthorType(String authorType) {
            this.authorType = authorType;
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

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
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

        public String getCreatorTitle() {
            return creatorTitle;
        }

        public void setCreatorTitle(String creatorTitle) {
            this.creatorTitle = creatorTitle;
        }

        public String getCreatorDescription() {
            return creatorDescription;
        }

        public void setCreatorDescription(String creatorDescription) {
            this.creatorDescription = creatorDescription;
        }

        public String getCreatorRole() {
            return creatorRole;
        }

        public void setCreatorRole(String creatorRole) {
            this.creatorRole = creatorRole;
        }

        public List<String> getCreatorTags() {
            return creatorTags;
        }

        public void setCreatorTags(List<String> creatorTags) {
            this.creatorTags = creatorTags;
        }

        public String getCreatorProvinceName() {
            return creatorProvinceName;
        }

        public void setCreatorProvinceName(String creatorProvinceName) {
            this.creatorProvinceName = creatorProvinceName;
        }

        public String getCreatorCityName() {
            return creatorCityName;
        }

        public void setCreatorCityName(String creatorCityName) {
            this.creatorCityName = creatorCityName;
        }

        public String getCreatorAreaName() {
            return creatorAreaName;
        }

        public void setCreatorAreaName(String creatorAreaName) {
            this.creatorAreaName = creatorAreaName;
        }

        public long getLecturer() {
            return lecturer;
        }

        public void setLecturer(long lecturer) {
            this.lecturer = lecturer;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public String getLecturerAvatar() {
            return lecturerAvatar;
        }

        public void setLecturerAvatar(String lecturerAvatar) {
            this.lecturerAvatar = lecturerAvatar;
        }

        public String getLecturerTitle() {
            return lecturerTitle;
        }

        public void setLecturerTitle(String lecturerTitle) {
            this.lecturerTitle = lecturerTitle;
        }

        public String getLecturerTags() {
            return lecturerTags;
        }

        public void setLecturerTags(String lecturerTags) {
            this.lecturerTags = lecturerTags;
        }

        public String getLecturerDescription() {
            return lecturerDescription;
        }

        public void setLecturerDescription(String lecturerDescription) {
            this.lecturerDescription = lecturerDescription;
        }

        public String getLecturerRole() {
            return lecturerRole;
        }

        public void setLecturerRole(String lecturerRole) {
            this.lecturerRole = lecturerRole;
        }

        public String getLecturerSubjects() {
            return lecturerSubjects;
        }

        public void setLecturerSubjects(String lecturerSubjects) {
            this.lecturerSubjects = lecturerSubjects;
        }

        public String getLecturerProvinceName() {
            return lecturerProvinceName;
        }

        public void setLecturerProvinceName(String lecturerProvinceName) {
            this.lecturerProvinceName = lecturerProvinceName;
        }

        public String getLecturerCityName() {
            return lecturerCityName;
        }

        public void setLecturerCityName(String lecturerCityName) {
            this.lecturerCityName = lecturerCityName;
        }

        public String getLecturerAreaName() {
            return lecturerAreaName;
        }

        public void setLecturerAreaName(String lecturerAreaName) {
            this.lecturerAreaName = lecturerAreaName;
        }

        public String getWxShareUrl() {
            return wxShareUrl;
        }

        public void setWxShareUrl(String wxShareUrl) {
            this.wxShareUrl = wxShareUrl;
        }

        public String getWxShareTitle() {
            return wxShareTitle;
        }

        public void setWxShareTitle(String wxShareTitle) {
            this.wxShareTitle = wxShareTitle;
        }

        public String getWxShareContent() {
            return wxShareContent;
        }

        public void setWxShareContent(String wxShareContent) {
            this.wxShareContent = wxShareContent;
        }

        public String getWxShareImage() {
            return wxShareImage;
        }

        public void setWxShareImage(String wxShareImage) {
            this.wxShareImage = wxShareImage;
        }

        public String getProductionUnitName() {
            return productionUnitName;
        }

        public void setProductionUnitName(String productionUnitName) {
            this.productionUnitName = productionUnitName;
        }

        public boolean isHasSignInSegment() {
            return hasSignInSegment;
        }

        public void setHasSignInSegment(boolean hasSignInSegment) {
            this.hasSignInSegment = hasSignInSegment;
        }

        public boolean isHasSignInSegmentStart() {
            return hasSignInSegmentStart;
        }

        public void setHasSignInSegmentStart(boolean hasSignInSegmentStart) {
            this.hasSignInSegmentStart = hasSignInSegmentStart;
        }
    }
}
