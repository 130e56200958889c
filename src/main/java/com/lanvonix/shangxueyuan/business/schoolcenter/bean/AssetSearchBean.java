/*
 * Holds one hit of an asset-center or plan search: its ids, display texts and counts, its stage,
 * subject, grade and course, the creator, the signing group and a list of brand entries. Every
 * field is private with a plain getter and setter, and the list setters keep the caller's list
 * instance. A caller reads signatureType or the two signature flags to decide whether to show the
 * creator fields or the signatureGroup fields. The selected flag is the only local state, and it
 * changes only through setSelected. The class and BrandDetailsBean are both Serializable, so a hit
 * can be serialized together with its brand list.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One asset (resource, plan or activity result) of an asset-center or plan search page.
 * sourceType tells where it comes from ("expert", "activity", ...); signatureType ("personal" or
 * "group") tells whether the creator or a group signs it. selected is the list's own check state.
 */
public class AssetSearchBean implements Serializable {
    /**
     * assetId and planId sit side by side; nothing here ties them together or says which one names
     * a given hit, so a caller picks one by the kind of list it shows.
     */
    private String assetId;
    private String planId;
    private String title;
    private String titleImagePath;
    private String assetTypeName;
    private String sourceType;
    private String grantType;
    private long gmtCreate;
    /**
     * The three counts are primitives and read 0 when absent, so zero cannot be told apart from a
     * missing value.
     */
    private int hotNum;
    private int commentCount;
    private int likeCount;
    /**
     * tags is a list, while creatorTags further down is a single String; the two are not derived
     * from each other.
     */
    private List<String> tags;
    /**
     * The widths differ: stageId and gradeId are int and subjectId is long. Copying into
     * MomentPublishRequest's code lists therefore needs boxing to Integer for stages but Long for
     * grades and subjects.
     */
    private int stageId;
    private String stageName;
    private long subjectId;
    private String subjectName;
    private int gradeId;
    /**
     * Set only when the hit belongs to a course; otherwise both stay null.
     */
    private String courseId;
    private String courseTitle;
    /**
     * The creator fields describe the person who made the asset; a card shows them when the
     * signature is personal.
     */
    private long creatorId;
    private String creatorName;
    private String creatorAvatar;
    private int creatorJobCode;
    private String creatorJobName;
    private String creatorTags;
    private String schoolName;
    private String cityName;
    /**
     * signatureType and the groupSignature and personalSignature flags further down are separate
     * fields with their own setters. Nothing here keeps them in step, so code that changes one
     * should set the others too.
     */
    private String signatureType;
    /**
     * These group fields describe the signing group. They matter when the signature is a group
     * one; signatureGroupId is 0 when not set.
     */
    private long signatureGroupId;
    private String signatureGroupName;
    private String signatureGroupAvatar;
    private int signatureGroupType;
    private boolean groupSignature;
    private boolean personalSignature;
    /**
     * Null or empty for hits without brands; the setter stores the given list as is.
     */
    private List<BrandDetailsBean> brandDetails;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImagePath() {
        return titleImagePath;
    }

    public void setTitleImagePath(String titleImagePath) {
        this.titleImagePath = titleImagePath;
    }

    public String getAssetTypeName() {
        return assetTypeName;
    }

    public void setAssetTypeName(String assetTypeName) {
        this.assetTypeName = assetTypeName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getHotNum() {
        return hotNum;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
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

    public int getCreatorJobCode() {
        return creatorJobCode;
    }

    public void setCreatorJobCode(int creatorJobCode) {
        this.creatorJobCode = creatorJobCode;
    }

    public String getCreatorJobName() {
        return creatorJobName;
    }

    public void setCreatorJobName(String creatorJobName) {
        this.creatorJobName = creatorJobName;
    }

    public String getCreatorTags() {
        return creatorTags;
    }

    public void setCreatorTags(String creatorTags) {
        this.creatorTags = creatorTags;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public long getSignatureGroupId() {
        return signatureGroupId;
    }

    public void setSignatureGroupId(long signatureGroupId) {
        this.signatureGroupId = signatureGroupId;
    }

    public String getSignatureGroupName() {
        return signatureGroupName;
    }

    public void setSignatureGroupName(String signatureGroupName) {
        this.signatureGroupName = signatureGroupName;
    }

    public String getSignatureGroupAvatar() {
        return signatureGroupAvatar;
    }

    public void setSignatureGroupAvatar(String signatureGroupAvatar) {
        this.signatureGroupAvatar = signatureGroupAvatar;
    }

    public int getSignatureGroupType() {
        return signatureGroupType;
    }

    public void setSignatureGroupType(int signatureGroupType) {
        this.signatureGroupType = signatureGroupType;
    }

    public boolean isGroupSignature() {
        return groupSignature;
    }

    public void setGroupSignature(boolean groupSignature) {
        this.groupSignature = groupSignature;
    }

    public boolean isPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(boolean personalSignature) {
        this.personalSignature = personalSignature;
    }

    public List<BrandDetailsBean> getBrandDetails() {
        return brandDetails;
    }

    public void setBrandDetails(List<BrandDetailsBean> brandDetails) {
        this.brandDetails = brandDetails;
    }

    /** Selection state kept by the pick lists; not sent by the server. */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Brand entry of an expert asset: its name and cover.
     */
    public static class BrandDetailsBean implements Serializable {
        private String brandId;
        private String brandName;
        /**
         * Two cover paths are kept, a full one and a resized one; which one a view loads is left
         * to the caller.
         */
        private String coverImagePath;
        private String coverImageResizePath;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public void setCoverImagePath(String coverImagePath) {
            this.coverImagePath = coverImagePath;
        }

        public String getCoverImageResizePath() {
            return coverImageResizePath;
        }

        public void setCoverImageResizePath(String coverImageResizePath) {
            this.coverImageResizePath = coverImageResizePath;
        }
    }
}
