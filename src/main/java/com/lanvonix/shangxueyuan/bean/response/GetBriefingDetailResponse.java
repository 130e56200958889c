/*
 * Holds a detail reply whose data is one DataBean. DataBean stores an activity's title, status and
 * content, the author group, the creator's id, name, avatar, location and role, segment type
 * details, viewer flags, and a set of wxShare values. Every DataBean field is private and is read
 * or written only through its getter and setter, which store and return values unchanged. Fields
 * the reply leaves out keep Java defaults: 0 for ids, false for flags, null for strings.
 */
package com.lanvonix.shangxueyuan.bean.response;

public class GetBriefingDetailResponse extends BaseResponse {
    /**
     * Private, so getData and setData are the only way in; it stays null until one of them or the
     * reply fills it.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, so changes made through it show in this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without an enclosing GetBriefingDetailResponse
     * instance. The sample comment inside it lists only part of the declared fields.
     */
    public static class DataBean {

        /*
         "activityStatus":"PUBLISHED",
        "activityTitle":"关如",
        "authorGroupId":101,
        "authorGroupName":"运营教师",
        "authorType":"INDIVIDUAL",
        "contentText":"，就打了贷款麻烦的",
        "courseId":0,
        "coverImagePath":"批判性思维.png",
        "creatorAreaId":0,
        "creatorAreaName":"北京市",
        "creatorCityId":0,
        "creatorCityName":"北京",
        "creatorDescription":"",
        "creatorId":10,
        "creatorProvinceId":0,
        "creatorProvinceName":"北京",
        "creatorRole":"运营教师",
        "creatorStageSubject":"学科-语文",
        "creatorTags":"",
        "creatorTitle":"设计",
        "manager":true,
        "segmentId":0,
        "segmentType":"ADVERTISE",
        "self":true,
        "title":"标题由由"
         */

        private String activityStatus;
        /**
         * activityTitle and activityStatus are plain strings; the sample status is PUBLISHED, and
         * no value is checked against any set of allowed ones.
         */
        private String activityTitle;
        /**
         * A long id, so an absent value reads as 0, the same number the sample gives for several
         * real ids.
         */
        private long authorGroupId;
        private String authorGroupName;
        private String authorType;
        /**
         * content and contentText are kept as two separate strings; the sample carries only
         * contentText, so content may stay null while contentText is filled.
         */
        private String content;
        private String contentText;
        /**
         * courseId is a long here, while GetMediaDetailResponse keeps its courseId as a String;
         * moving the value between them needs a conversion.
         */
        private long courseId;
        private String coverImagePath;
        /**
         * The creator's area, city and province ids and names are kept in pairs. The sample gives
         * ids of 0 with names still filled, so an id of 0 does not mean the matching name is
         * missing.
         */
        private long creatorAreaId;
        private String creatorAreaName;
        /**
         * creatorAvatar and creatorName are absent from the sample and are null unless the reply
         * or a setter supplies them.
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
         * creatorRole, creatorStageSubject, creatorTags and creatorTitle are free strings; the
         * sample shows that creatorTags and creatorDescription may be empty rather than null.
         */
        private String creatorRole;
        private String creatorStageSubject;
        private String creatorTags;
        private String creatorTitle;
        /**
         * detailUrl is not in the sample; it is null until set.
         */
        private String detailUrl;
        /**
         * manager has two getters, getManager and isManager, and both return this same field.
         */
        private boolean manager;
        private long segmentId;
        private String segmentType;
        /**
         * segmentTypeIcon and segmentTypeName sit beside segmentType but are not in the sample, so
         * they can be null while segmentType is set.
         */
        private String segmentTypeIcon;
        private String segmentTypeName;
        /**
         * self, like manager, is exposed through both getSelf and isSelf, which read this one
         * field.
         */
        private boolean self;
        private String title;
        /**
         * viewInProgress starts false, and isViewInProgress reports false until a reply or setter
         * sets it.
         */
        private boolean viewInProgress;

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

        public boolean isViewInProgress() {
            return viewInProgress;
        }

        public void setViewInProgress(boolean viewInProgress) {
            this.viewInProgress = viewInProgress;
        }

        public String getAuthorType() {
            return authorType;
        }

        public void setAuthorType(String authorType) {
            this.authorType = authorType;
        }

        public String getAuthorGroupName() {
            return authorGroupName;
        }

        public void setAuthorGroupName(String authorGroupName) {
            this.authorGroupName = authorGroupName;
        }

        public long getAuthorGroupId() {
            return authorGroupId;
        }

        public void setAuthorGroupId(long authorGroupId) {
            this.authorGroupId = authorGroupId;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        /**
         * The four wxShare strings are declared after the first accessors; none appear in the
         * sample, and each stays null until set.
         */
        private String wxShareContent;
        private String wxShareImage;
        private String wxShareTitle;
        private String wxShareUrl;

        /**
         * Setters store exactly what they are given, with no trimming or checks; a null passed in
         * replaces the old value.
         */
        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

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

        /**
         * In the sample courseId is 0, which is also the value when the key is absent.
         */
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
         * Same result as isManager below; both getters are kept, so either name finds the value.
         */
        public boolean getManager() {
            return manager;
        }

        /**
         * The sample pairs segmentId 0 with segmentType ADVERTISE, so 0 can come from the reply
         * itself and not only from a missing key.
         */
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
         * Returns the same field as isSelf; the two getters never differ.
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

        public boolean isManager() {
            return manager;
        }

        public boolean isSelf() {
            return self;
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
    }
}
