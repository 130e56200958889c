/*
 * Wraps one DataBean summarising an activity's participation: two int counts and an average rate
 * kept as text. The bean holds values only and computes nothing, and data stays null until set.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Response of /course-center/activity/report/detail: the activity's participation summary.
 */
public class ActReportDetailBean extends BaseStatusBean {

    /**
     * Null until set. getData returns this same instance.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Segment count, applied members and the average joined rate as a percent text ("45%").
     */
    public static class DataBean implements java.io.Serializable {
        /**
         * Both counts are ints that default to 0 when unset.
         */
        public int segmentCount;
        public int appliedCount;
        /**
         * Kept as text, not a number, so any arithmetic needs parsing first. Nothing here computes
         * it from segmentCount or appliedCount.
         */
        public String averageJoinedRate;

        public int getSegmentCount() {
            return segmentCount;
        }

        public void setSegmentCount(int segmentCount) {
            this.segmentCount = segmentCount;
        }

        public int getAppliedCount() {
            return appliedCount;
        }

        public void setAppliedCount(int appliedCount) {
            this.appliedCount = appliedCount;
        }

        public String getAverageJoinedRate() {
            return averageJoinedRate;
        }

        public void setAverageJoinedRate(String averageJoinedRate) {
            this.averageJoinedRate = averageJoinedRate;
        }

    }
}
