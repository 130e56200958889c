/*
 * Holds one course's introduction record as a response object. The outer class adds a single Data
 * payload to whatever BaseResponse carries, and Data is a flat set of private fields. Each field
 * has a plain getter and setter that neither checks nor converts its value, so nothing here
 * computes anything. Callers read values by calling getData() and then the Data accessors. Because
 * Data is a non-static inner class, every Data instance is tied to an enclosing
 * CourseInstroduceBean and cannot be created without one.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

/**
 * Any fields declared in BaseResponse sit beside data in each instance; data is the only field
 * this class declares.
 */
public class CourseInstroduceBean extends BaseResponse{
    /**
     * Returns the stored reference with no copy. The class has no setter and nothing here assigns
     * data, so this returns null unless something writes the private field directly, for example
     * through reflection.
     */
    public Data getData() {
        return data;
    }

    /**
     * A single object rather than a list, unlike the list-shaped response beans beside it.
     */
    private Data data;

    /**
     * Non-static inner class: code outside must write outerInstance.new Data(), and each instance
     * keeps a hidden reference to its CourseInstroduceBean.
     */
    public class Data {
        /**
         * Several fields come in name pairs, such as auditingStatus with auditingStatusName and
         * publishStatus with publishStatusName. Nothing ties a pair together, so setting one
         * leaves the other unchanged.
         */
        private String auditingStatus;
        /**
         * Primitive flag, false until set, so an unset value cannot be told apart from an explicit
         * false.
         */
        private boolean free;
        /**
         * Times here, as in auditingTime and gmtCreate, are kept as raw strings; this class does
         * no parsing or format check.
         */
        private String publishTime;
        private String auditingStatusName;
        private String auditingTime;
        private String authorAvatar;
        private String authorDescription;
        /**
         * Ids are primitive longs, so an id that was never set reads as 0, not null, and cannot be
         * told apart from a real id of 0.
         */
        private long authorId;
        private String authorName;
        private String authorTags;
        private String authorType;
        private long courseId;
        private String coverImagePath;
        private String creatorAvatar;
        private String creatorDescription;
        private long creatorId;
        private String creatorName;
        private String creatorTags;
        private String gmtCreate;
        /**
         * Grade ids and subject ids are each one string, not a list; any splitting into separate
         * ids is left to callers.
         */
        private String gradeIds;
        private String gradeNames;
        private long productionUnitId;
        private String productionUnitName;
        private String publishStatus;
        private String publishStatusName;
        /**
         * stageId is an int while the other ids are long; an unset value reads as 0.
         */
        private int stageId;
        private String stageName;
        private String subjectIds;
        private String subjectNames;
        private String subscribeStatus;
        private String subscribeStatusName;
        private String title;
        private String viewMemberType;
        private long bookVersionId;
        private String bookVersionName;
        /**
         * Same primitive-flag rule as free: false until set.
         */
        private boolean download;
        /**
         * Held as a long and 0 when unset; no setter bounds it.
         */
        private long subscriptionCount;
        /**
         * The four wxShare fields are independent strings; none is derived from another here.
         */
        private String wxShareContent;
        private String wxShareImage;
        private String wxShareTitle;
        private String wxShareUrl;
        /**
         * The creator role, location and title strings are stored exactly as given, null included.
         */
        private String creatorRole;
        private String creatorProvinceName;
        private String creatorCityName;
        private String creatorAreaName;
        private String creatorTitle;

        /**
         * The two boolean accessors use the is prefix (isFree, isDownload) while all others use
         * get, so code that finds accessors by name must allow for both forms.
         */
        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setAuditingStatus(String auditingStatus) {
            this.auditingStatus = auditingStatus;
        }

        public String getAuditingStatus() {
            return auditingStatus;
        }

        public void setAuditingStatusName(String auditingStatusName) {
            this.auditingStatusName = auditingStatusName;
        }

        public String getAuditingStatusName() {
            return auditingStatusName;
        }

        public void setAuditingTime(String auditingTime) {
            this.auditingTime = auditingTime;
        }

        public String getAuditingTime() {
            return auditingTime;
        }

        public void setAuthorAvatar(String authorAvatar) {
            this.authorAvatar = authorAvatar;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public void setAuthorDescription(String authorDescription) {
            this.authorDescription = authorDescription;
        }

        public String getAuthorDescription() {
            return authorDescription;
        }

        /**
         * Stores the id as given, with no check that rejects 0 or negative values.
         */
        public void setAuthorId(long authorId) {
            this.authorId = authorId;
        }

        public long getAuthorId() {
            return authorId;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorTags(String authorTags) {
            this.authorTags = authorTags;
        }

        public String getAuthorTags() {
            return authorTags;
        }

        public void setAuthorType(String authorType) {
            this.authorType = authorType;
        }

        public String getAuthorType() {
            return authorType;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCoverImagePath(String coverImagePath) {
            this.coverImagePath = coverImagePath;
        }

        public String getCoverImagePath() {
            return coverImagePath;
        }

        public void setCreatorAvatar(String creatorAvatar) {
            this.creatorAvatar = creatorAvatar;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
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

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorTags(String creatorTags) {
            this.creatorTags = creatorTags;
        }

        public String getCreatorTags() {
            return creatorTags;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGradeIds(String gradeIds) {
            this.gradeIds = gradeIds;
        }

        public String getGradeIds() {
            return gradeIds;
        }

        public void setGradeNames(String gradeNames) {
            this.gradeNames = gradeNames;
        }

        public String getGradeNames() {
            return gradeNames;
        }

        public void setProductionUnitId(long productionUnitId) {
            this.productionUnitId = productionUnitId;
        }

        public long getProductionUnitId() {
            return productionUnitId;
        }

        public void setProductionUnitName(String productionUnitName) {
            this.productionUnitName = productionUnitName;
        }

        public String getProductionUnitName() {
            return productionUnitName;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatusName(String publishStatusName) {
            this.publishStatusName = publishStatusName;
        }

        public String getPublishStatusName() {
            return publishStatusName;
        }

        /**
         * Takes an int, so a long id must be cast first, and a value above Integer.MAX_VALUE
         * wraps: (int) 3000000000L gives -1294967296.
         */
        public void setStageId(int stageId) {
            this.stageId = stageId;
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getStageName() {
            return stageName;
        }

        public void setSubjectIds(String subjectIds) {
            this.subjectIds = subjectIds;
        }

        public String getSubjectIds() {
            return subjectIds;
        }

        public void setSubjectNames(String subjectNames) {
            this.subjectNames = subjectNames;
        }

        public String getSubjectNames() {
            return subjectNames;
        }

        public void setSubscribeStatus(String subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }

        public String getSubscribeStatus() {
            return subscribeStatus;
        }

        public void setSubscribeStatusName(String subscribeStatusName) {
            this.subscribeStatusName = subscribeStatusName;
        }

        public String getSubscribeStatusName() {
            return subscribeStatusName;
        }

        /**
         * Accepts null and empty strings alike; nothing here trims or validates the title.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setViewMemberType(String viewMemberType) {
            this.viewMemberType = viewMemberType;
        }

        public String getViewMemberType() {
            return viewMemberType;
        }

        public long getBookVersionId() {
            return bookVersionId;
        }

        public void setBookVersionId(long bookVersionId) {
            this.bookVersionId = bookVersionId;
        }

        public String getBookVersionName() {
            return bookVersionName;
        }

        public void setBookVersionName(String bookVersionName) {
            this.bookVersionName = bookVersionName;
        }

        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public long getSubscriptionCount() {
            return subscriptionCount;
        }

        /**
         * No bound is enforced, so a negative count set here comes back unchanged from
         * getSubscriptionCount.
         */
        public void setSubscriptionCount(long subscriptionCount) {
            this.subscriptionCount = subscriptionCount;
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

        public String getWxShareTitle() {
            return wxShareTitle;
        }

        public void setWxShareTitle(String wxShareTitle) {
            this.wxShareTitle = wxShareTitle;
        }

        public String getWxShareUrl() {
            return wxShareUrl;
        }

        public void setWxShareUrl(String wxShareUrl) {
            this.wxShareUrl = wxShareUrl;
        }

        public String getCreatorRole() {
            return creatorRole;
        }

        public void setCreatorRole(String creatorRole) {
            this.creatorRole = creatorRole;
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

        public String getCreatorTitle() {
            return creatorTitle;
        }

        public void setCreatorTitle(String creatorTitle) {
            this.creatorTitle = creatorTitle;
        }

        /**
         * These chapter fields are declared after the other accessors but belong to the same Data
         * object; the ids default to 0 and the names to null when unset.
         */
        private long chapterId;
        private String chapterName;
        private long subchapterId;
        private String subchapterName;

        public long getChapterId() {
            return chapterId;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public long getSubchapterId() {
            return subchapterId;
        }

        public void setSubchapterId(long subchapterId) {
            this.subchapterId = subchapterId;
        }

        public String getSubchapterName() {
            return subchapterName;
        }

        /**
         * Last accessor of Data; like the rest, it overwrites the previous value without any
         * check.
         */
        public void setSubchapterName(String subchapterName) {
            this.subchapterName = subchapterName;
        }
    }
}
