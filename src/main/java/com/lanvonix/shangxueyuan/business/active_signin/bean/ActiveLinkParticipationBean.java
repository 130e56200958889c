/*
 * Carries a list of per-segment participation records for an activity, one nested DataBean per
 * segment, on top of what the inherited status bean provides. The outer class only stores and
 * returns the list. Each DataBean is a plain holder of counts, labels and identifiers with paired
 * getters and setters and no logic, so any totals or rates come back exactly as they were set
 * rather than being computed here.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

public class ActiveLinkParticipationBean extends BaseStatusBean {

    /**
     * Stays null until setData is called, so callers must handle a null list as well as an empty
     * one. setData keeps the reference it is given, so later changes made through that list are
     * seen here too.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * One segment's entry; being static, it can be created without an outer instance. The fields
     * below add downloadCount, orderIndex, replyCount and subReplyCount beyond the names
     * documented above.
     */
    public static class DataBean {
        /**
         * appliedCount : 报名数
         * description : 环节描述
         * joinedCount : 参与数
         * joinedRate : 参与率
         * materialCount : 资料数
         * segmentId : 环节id
         * segmentType : 环节类型
         * segmentTypeIcon : 环节icon
         * segmentTypeName : 环节名称
         * title : 环节标题
         */

        private int appliedCount;
        private String description;
        private int downloadCount;
        private int joinedCount;
        /**
         * Kept as text rather than a number, so it is returned exactly as set. Any comparison or
         * arithmetic needs parsing first, and the caller must handle a null or non-numeric value.
         */
        private String joinedRate;
        private int materialCount;
        /**
         * Nothing in this class sorts by it; the data list keeps the order it was given in.
         */
        private int orderIndex;
        private int replyCount;
        /**
         * A String here, while the detail and member beans hold segmentId as a long, so matching
         * an entry against those needs a conversion; for example, Long.parseLong on "42" gives 42.
         */
        private String segmentId;
        private String segmentType;
        private String segmentTypeIcon;
        private String segmentTypeName;
        private int subReplyCount;
        private String title;

        public String getJoinedRate() {
            return joinedRate;
        }

        public void setJoinedRate(String joinedRate) {
            this.joinedRate = joinedRate;
        }

        public int getAppliedCount() {
            return appliedCount;
        }

        public void setAppliedCount(int appliedCount) {
            this.appliedCount = appliedCount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public int getJoinedCount() {
            return joinedCount;
        }

        public void setJoinedCount(int joinedCount) {
            this.joinedCount = joinedCount;
        }

        public int getMaterialCount() {
            return materialCount;
        }

        public void setMaterialCount(int materialCount) {
            this.materialCount = materialCount;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public String getSegmentId() {
            return segmentId;
        }

        public void setSegmentId(String segmentId) {
            this.segmentId = segmentId;
        }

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

        public int getSubReplyCount() {
            return subReplyCount;
        }

        public void setSubReplyCount(int subReplyCount) {
            this.subReplyCount = subReplyCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
