/*
 * Holds a media-detail reply whose data is one Serializable DataBean: description, segment id and
 * type, title, asset type, course id, activity status, viewer flags and a list of MaterialBean
 * entries. Each private field is reached through its getter and setter, which pass values through
 * unchanged. Fields and accessors are interleaved, so some fields are declared after the methods
 * that use them. The sample above data lists only five of these keys.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.io.Serializable;
import java.util.List;

public class GetMediaDetailResponse extends BaseResponse {

    /**
     * description : ffff
     * segmentId : 13
     * segmentType : VIDEO
     * title : 测试视频
     * allowReply : false
     */

    private DataBean data;

    /**
     * Returns null until setData runs or the reply fills data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable. Under Java's rules, serializing it also needs every non-transient
     * field value, including the MaterialBean list and its contents, to be serializable.
     */
    public static class DataBean implements Serializable {
        private String description;
        private long segmentId;
        private String segmentType;

        public boolean isManager() {
            return manager;
        }

        public void setManager(boolean manager) {
            this.manager = manager;
        }

        private String title;

        private boolean manager;

        /**
         * assetTypeName and assetType are kept apart from segmentTypeName and segmentType; nothing
         * checks one pair against the other.
         */
        public String getAssetTypeName() {
            return assetTypeName;
        }

        public void setAssetTypeName(String assetTypeName) {
            this.assetTypeName = assetTypeName;
        }

        private String assetTypeName;
        private String assetType;

        public String getAssetType() {
            return assetType;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        /**
         * Returns false when canView was never set.
         */
        public boolean isCanView() {
            return canView;
        }

        public void setCanView(boolean canView) {
            this.canView = canView;
        }

        private boolean canView;

        /**
         * courseId is a String here, while the briefing DataBean keeps courseId as a long.
         */
        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        private String courseId;

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        private String activityStatus;

        private boolean self;

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        private String segmentTypeIcon;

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

        private String segmentTypeName;

        /**
         * allowDownload and allowReply are separate flags, and both start false; the sample shows
         * allowReply false.
         */
        public boolean isAllowDownload() {
            return allowDownload;
        }

        public boolean isAllowReply() {
            return allowReply;
        }

        public void setAllowReply(boolean allowReply) {
            this.allowReply = allowReply;
        }

        private boolean allowDownload;

        private boolean allowReply;
        /**
         * Stays null when the reply has no material list, so getMaterialVOList returns null rather
         * than an empty list.
         */
        private List<MaterialBean> materialVOList;
        private boolean viewInProgress;

        public void setAllowDownload(boolean allowDownload) {
            this.allowDownload = allowDownload;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isViewInProgress() {
            return viewInProgress;
        }

        public void setViewInProgress(boolean viewInProgress) {
            this.viewInProgress = viewInProgress;
        }

        /**
         * Returns the stored list itself, so edits through it change this bean.
         */
        public List<MaterialBean> getMaterialVOList() {
            return materialVOList;
        }

        public void setMaterialVOList(List<MaterialBean> materialVOList) {
            this.materialVOList = materialVOList;
        }


    }
}
