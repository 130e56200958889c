/*
 * Wraps one DataBean holding three member counts of an activity. The counts are plain ints with no
 * checks among them, and data stays null until set.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Response of /course-center/member/summary: member counts of an activity.
 */
public class ActMemberSummaryBean extends BaseStatusBean {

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
     * Counts of passed (joined), auditing and all members.
     */
    public static class DataBean implements java.io.Serializable {
        /**
         * The three counts are independent ints defaulting to 0. Nothing here checks that
         * passCount plus auditingCount matches totalCount.
         */
        public int passCount;
        public int auditingCount;
        public int totalCount;

        public int getPassCount() {
            return passCount;
        }

        public void setPassCount(int passCount) {
            this.passCount = passCount;
        }

        public int getAuditingCount() {
            return auditingCount;
        }

        public void setAuditingCount(int auditingCount) {
            this.auditingCount = auditingCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
