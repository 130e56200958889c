/*
 * Holds the response for one activity detail. It carries BaseResponse fields plus a Data object
 * with a segment's title, teaching texts, ids, publish status and attached material list, all
 * reached through plain getters and setters.
 */
package com.lanvonix.shangxueyuan.business.discover.beans;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.ArrayList;

public class ActivityDetailBean extends BaseResponse {

    /**
     * Null until setData is called, so getData can return null.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so creating it with new needs an enclosing
     * ActivityDetailBean instance.
     */
    public class Data {

        private String classHour;
        private String coreCapability;
        /**
         * The long ids default to 0 and self defaults to false when never set, so 0 cannot be told
         * apart from an unset id.
         */
        private long courseId;
        private ArrayList<MaterialBean> fileList;
        private long parentSegmentId;
        /**
         * publishStatus is a free string here; no value is checked or limited.
         */
        private String publishStatus;
        private long segmentId;
        private boolean self;
        private String step;
        private String teachingGoal;
        private String title;
        /**
         * titleWithNumber is stored separately from title; nothing here derives one from the
         * other.
         */
        private String titleWithNumber;

        public void setClassHour(String classHour) {
            this.classHour = classHour;
        }

        public String getClassHour() {
            return classHour;
        }

        public String getCoreCapability() {
            return coreCapability;
        }

        public void setCoreCapability(String coreCapability) {
            this.coreCapability = coreCapability;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public long getCourseId() {
            return courseId;
        }

        /**
         * The setter keeps the given list itself, so later changes by the caller show through
         * getFileList; the list may be null.
         */
        public void setFileList(ArrayList<MaterialBean> fileList) {
            this.fileList = fileList;
        }

        public ArrayList<MaterialBean> getFileList() {
            return fileList;
        }

        public void setParentSegmentId(long parentSegmentId) {
            this.parentSegmentId = parentSegmentId;
        }

        public long getParentSegmentId() {
            return parentSegmentId;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        public String getPublishStatus() {
            return publishStatus;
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
         * The boolean getter is named getSelf rather than isSelf.
         */
        public boolean getSelf() {
            return self;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getStep() {
            return step;
        }

        public void setTeachingGoal(String teachingGoal) {
            this.teachingGoal = teachingGoal;
        }

        public String getTeachingGoal() {
            return teachingGoal;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleWithNumber(String titleWithNumber) {
            this.titleWithNumber = titleWithNumber;
        }

        public String getTitleWithNumber() {
            return titleWithNumber;
        }
    }
}
