/*
 * Carries one collected asset as a flat set of values: identity and title, creator details, a
 * signature group, publish time, subject and stage, like, view and comment counts, an optional
 * list of brand entries and course data. Every field has its own getter and setter. The ten fields
 * declared without private can also be read or written directly by code in the same package. No
 * method computes, validates or links fields to each other, so related values such as a code and
 * its name can disagree.
 */
package com.lanvonix.shangxueyuan.business.me.bean;

import java.util.List;

public class SchoolCollectionBean {

    /**
     * Held as a String, unlike the long creator and group ids below, so comparisons need equals
     * rather than ==.
     */
    private String assetId;
    private String title;
    private String assetTypeName;
    /**
     * Primitive ids default to 0 when never set, so 0 cannot be told apart from an absent creator
     * here.
     */
    private long assetCreatorId;
    private String assetCreatorName;
    private String assetCreatorAvatar;
    private String assetCreatorSchool;
    private int assetCreatorJobCode;
    private String assetCreatorJobName;
    private String assetCreatorCityName;
    /**
     * Creator tags are a single String, while the course tags further down are a List of Strings.
     */
    private String assetCreatorTags;
    private String assetSignatureGroupAvatar;
    private long assetSignatureGroupId;
    private String assetSignatureGroupName;
    private int assetSignatureGroupType;
    private String assetSignatureType;
    /**
     * Stored as a raw long. No unit, time zone or conversion is applied in this class.
     */
    private long assetPublishTime;
    private String subjectName;
    /**
     * The three counts are ints that start at 0; their setters accept any int, including negative
     * values, without a check.
     */
    private int likeCount;
    private int viewCount;
    private int commentCount;
    /**
     * Null until setBrandDetails is called; there is no empty-list default.
     */
    private List<BrandDetailsBean> brandDetails;
    /**
     * The fields from here on lack private, so same-package code can change them without the
     * setters, and the getters then return whatever was written.
     */
    String courseTitle;
    long courseId;
    List<String> tags;
    /**
     * A boolean defaulting to false, exposed through the is-prefixed getter isPcAsset rather than
     * a get-prefixed one.
     */
    boolean pcAsset;
    String sourceType;
    String grantType;
    String template;
    String subjectResName;
    int subjectId;
    int stageId;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through getTags,
     * and null is stored as given.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isPcAsset() {
        return pcAsset;
    }

    public void setPcAsset(boolean pcAsset) {
        this.pcAsset = pcAsset;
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

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getSubjectResName() {
        return subjectResName;
    }

    public void setSubjectResName(String subjectResName) {
        this.subjectResName = subjectResName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssetTypeName() {
        return assetTypeName;
    }

    public void setAssetTypeName(String assetTypeName) {
        this.assetTypeName = assetTypeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getAssetPublishTime() {
        return assetPublishTime;
    }

    public void setAssetPublishTime(long assetPublishTime) {
        this.assetPublishTime = assetPublishTime;
    }

    public long getAssetCreatorId() {
        return assetCreatorId;
    }

    public void setAssetCreatorId(long assetCreatorId) {
        this.assetCreatorId = assetCreatorId;
    }

    public String getAssetCreatorName() {
        return assetCreatorName;
    }

    public void setAssetCreatorName(String assetCreatorName) {
        this.assetCreatorName = assetCreatorName;
    }

    public String getAssetCreatorAvatar() {
        return assetCreatorAvatar;
    }

    public void setAssetCreatorAvatar(String assetCreatorAvatar) {
        this.assetCreatorAvatar = assetCreatorAvatar;
    }

    public String getAssetCreatorSchool() {
        return assetCreatorSchool;
    }

    public void setAssetCreatorSchool(String assetCreatorSchool) {
        this.assetCreatorSchool = assetCreatorSchool;
    }

    /**
     * Job code and job name are stored separately; setting one never updates the other.
     */
    public int getAssetCreatorJobCode() {
        return assetCreatorJobCode;
    }

    public void setAssetCreatorJobCode(int assetCreatorJobCode) {
        this.assetCreatorJobCode = assetCreatorJobCode;
    }

    public String getAssetCreatorJobName() {
        return assetCreatorJobName;
    }

    public void setAssetCreatorJobName(String assetCreatorJobName) {
        this.assetCreatorJobName = assetCreatorJobName;
    }

    public String getAssetCreatorCityName() {
        return assetCreatorCityName;
    }

    public void setAssetCreatorCityName(String assetCreatorCityName) {
        this.assetCreatorCityName = assetCreatorCityName;
    }

    public String getAssetCreatorTags() {
        return assetCreatorTags;
    }

    public void setAssetCreatorTags(String assetCreatorTags) {
        this.assetCreatorTags = assetCreatorTags;
    }

    public String getAssetSignatureGroupAvatar() {
        return assetSignatureGroupAvatar;
    }

    public void setAssetSignatureGroupAvatar(String assetSignatureGroupAvatar) {
        this.assetSignatureGroupAvatar = assetSignatureGroupAvatar;
    }

    /**
     * Like the creator id, this long reads 0 until set.
     */
    public long getAssetSignatureGroupId() {
        return assetSignatureGroupId;
    }

    public void setAssetSignatureGroupId(long assetSignatureGroupId) {
        this.assetSignatureGroupId = assetSignatureGroupId;
    }

    public String getAssetSignatureGroupName() {
        return assetSignatureGroupName;
    }

    public void setAssetSignatureGroupName(String assetSignatureGroupName) {
        this.assetSignatureGroupName = assetSignatureGroupName;
    }

    /**
     * The group type is an int while the signature type below is a String, and each is set
     * independently.
     */
    public int getAssetSignatureGroupType() {
        return assetSignatureGroupType;
    }

    public void setAssetSignatureGroupType(int assetSignatureGroupType) {
        this.assetSignatureGroupType = assetSignatureGroupType;
    }

    public String getAssetSignatureType() {
        return assetSignatureType;
    }

    public void setAssetSignatureType(String assetSignatureType) {
        this.assetSignatureType = assetSignatureType;
    }

    public List<BrandDetailsBean> getBrandDetails() {
        return brandDetails;
    }

    /**
     * Keeps the given list reference; passing null leaves the asset with no brand entries.
     */
    public void setBrandDetails(List<BrandDetailsBean> brandDetails) {
        this.brandDetails = brandDetails;
    }

    /**
     * Each brand entry holds a long id, two names, a description and two cover image paths.
     * Nothing here chooses between the resized path and the full path.
     */
    public static class BrandDetailsBean {

        private long brandId;
        private String brandName;
        private String brandSubName;
        private String description;
        private String coverImageResizePath;
        private String coverImagePath;

        /**
         * Returns 0 for an entry whose id was never set.
         */
        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandSubName() {
            return brandSubName;
        }

        public void setBrandSubName(String brandSubName) {
            this.brandSubName = brandSubName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverImageResizePath() {
            return coverImageResizePath;
        }

        public void setCoverImageResizePath(String coverImageResizePath) {
            this.coverImageResizePath = coverImageResizePath;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public void setCoverImagePath(String coverImagePath) {
            this.coverImagePath = coverImagePath;
        }
    }
}
