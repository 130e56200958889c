/*
 * Wraps the ordered list of an activity's segments. Each DataBean is a flat record of one
 * segment's id, type, type name and icon, status, title and order index. The list is kept exactly
 * as set, and nothing here sorts or validates it.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /course-center/list/v2: the segments of an activity in order.
 */
public class ActLinkBean extends BaseStatusBean {

    /**
     * Null until set. getData returns this same list, so its order is whatever order it was given
     * in.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One segment: id, type (with its name and icon), status and title.
     */
    public static class DataBean {
        /**
         * A primitive long, so a segment whose id was never set reads as 0.
         */
        public long segmentId;
        /**
         * segmentType is kept as raw text next to its display name and icon. Nothing here maps a
         * type to its name or icon.
         */
        public String segmentType;
        public String segmentTypeName;
        public String segmentTypeIcon;
        /**
         * status and statusName are separate Strings, and neither is derived from the other here.
         */
        public String status;
        public String statusName;
        public String title;
        /**
         * An int defaulting to 0. The list is not sorted by it in this class, so any ordering by
         * index is left to the caller.
         */
        public int orderIndex;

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

        public String getSegmentTypeName() {
            return segmentTypeName;
        }

        public void setSegmentTypeName(String segmentTypeName) {
            this.segmentTypeName = segmentTypeName;
        }

        public String getSegmentTypeIcon() {
            return segmentTypeIcon;
        }

        public void setSegmentTypeIcon(String segmentTypeIcon) {
            this.segmentTypeIcon = segmentTypeIcon;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

    }
}
