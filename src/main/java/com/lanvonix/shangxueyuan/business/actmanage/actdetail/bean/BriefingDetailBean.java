/*
 * Holds the detail of a briefing: the status and title of its activity, its content, its course
 * and segment ids, and the creator's profile and location. Most members are plain accessor pairs
 * on BriefingData, and the outer bean only wraps one BriefingData as its data.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

/**
 * 微报告详情
 */

public class BriefingDetailBean extends BaseResponse {

    /**
     * Null until set; the whole detail is read through this one reference.
     */
    private BriefingData data;

    public BriefingData getData() {
        return data;
    }

    public void setData(BriefingData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BriefingDetailBean; code
     * outside must create it as outer.new BriefingData().
     */
    public class BriefingData {

        /**
         * activityStatus : WEB_CONNECTED
         * contentText : null
         * courseId : 72
         * coverImagePath : null
         * creatorAreaId : 0
         * creatorAreaName : null
         * creatorCityId : 0
         * creatorCityName : null
         * creatorDescription : null
         * creatorProvinceId : 0
         * creatorProvinceName : null
         * creatorRole : CREATOR
         * creatorStageSubject : null
         * creatorTags : null
         * creatorTitle : null
         * manager : false
         * segmentId : 5650
         * self : true
         */

        private String activityStatus;
        /**
         * Not in the sample above; it is filled only when set.
         */
        private String activityTitle;
        /**
         * Kept apart from content; in the sample contentText is null, so callers must not assume
         * either one is filled.
         */
        private String contentText;
        private String content;
        /**
         * Numeric ids are primitive longs, so a missing or null value reads as 0, not null; the
         * sample shows creatorAreaId 0 with a null creatorAreaName.
         */
        private long courseId;
        private String coverImagePath;
        private long creatorAreaId;
        private String creatorAreaName;
        /**
         * Not in the sample; stays null unless set.
         */
        private String creatorAvatar;
        private long creatorCityId;
        private String creatorCityName;
        private String creatorDescription;
        private long creatorId;
        private String creatorName;
        private long creatorProvinceId;
        private String creatorProvinceName;
        /**
         * A raw role string, "CREATOR" in the sample; nothing here checks it against a fixed set.
         */
        private String creatorRole;
        private String creatorStageSubject;
        /**
         * A single string, not a list; any splitting into separate tags has to happen elsewhere.
         */
        private String creatorTags;
        private String creatorTitle;
        /**
         * Not in the sample; null unless set.
         */
        private String detailUrl;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        private boolean manager;
        /**
         * Like courseId, reads 0 when not set; the sample has 5650.
         */
        private long segmentId;
        /**
         * Primitive boolean, so it reads false unless set; the sample has true.
         */
        private boolean self;
        private String title;

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        /**
         * Returns the status string as stored, e.g. "WEB_CONNECTED" in the sample, with no mapping
         * to a fixed set.
         */
        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        /**
         * Returns 0 when no course id was set.
         */
        public long getCourseId() {
            return courseId;
        }

        public void setCoverImagePath(String coverImagePath) {
            this.coverImagePath = coverImagePath;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public void setCreatorAreaId(long creatorAreaId) {
            this.creatorAreaId = creatorAreaId;
        }

        public long getCreatorAreaId() {
            return creatorAreaId;
        }

        public void setCreatorAreaName(String creatorAreaName) {
            this.creatorAreaName = creatorAreaName;
        }

        public String getCreatorAreaName() {
            return creatorAreaName;
        }

        public void setCreatorAvatar(String creatorAvatar) {
            this.creatorAvatar = creatorAvatar;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
        }

        public void setCreatorCityId(long creatorCityId) {
            this.creatorCityId = creatorCityId;
        }

        public long getCreatorCityId() {
            return creatorCityId;
        }

        public void setCreatorCityName(String creatorCityName) {
            this.creatorCityName = creatorCityName;
        }

        public String getCreatorCityName() {
            return creatorCityName;
        }

        public void setCreatorDescription(String creatorDescription) {
            this.creatorDescription = creatorDescription;
        }

        public String getCreatorDescription() {
            return creatorDescription;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        /**
         * Like the other ids, returns 0 when never set.
         */
        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorProvinceId(long creatorProvinceId) {
            this.creatorProvinceId = creatorProvinceId;
        }

        public long getCreatorProvinceId() {
            return creatorProvinceId;
        }

        public void setCreatorProvinceName(String creatorProvinceName) {
            this.creatorProvinceName = creatorProvinceName;
        }

        public String getCreatorProvinceName() {
            return creatorProvinceName;
        }

        public void setCreatorRole(String creatorRole) {
            this.creatorRole = creatorRole;
        }

        public String getCreatorRole() {
            return creatorRole;
        }

        public void setCreatorStageSubject(String creatorStageSubject) {
            this.creatorStageSubject = creatorStageSubject;
        }

        public String getCreatorStageSubject() {
            return creatorStageSubject;
        }

        public void setCreatorTags(String creatorTags) {
            this.creatorTags = creatorTags;
        }

        public String getCreatorTags() {
            return creatorTags;
        }

        public void setCreatorTitle(String creatorTitle) {
            this.creatorTitle = creatorTitle;
        }

        public String getCreatorTitle() {
            return creatorTitle;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        /**
         * Boolean getters in this class use the get prefix, unlike the is prefix in ActScopeBean,
         * so callers must use getManager and getSelf.
         */
        public boolean getManager() {
            return manager;
        }

        public void setSegmentId(long segmentId) {
            this.segmentId = segmentId;
        }

        public long getSegmentId() {
            return segmentId;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        /**
         * Returns false unless set, since the field is a primitive boolean.
         */
        public boolean getSelf() {
            return self;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

}
