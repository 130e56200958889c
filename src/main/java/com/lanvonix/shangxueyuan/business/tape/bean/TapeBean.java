/*
 * Plain data holder for one tape list item, carrying fields for either a notice or a task in a
 * single type. TapeChildAdapter reads the notice fields or the task fields depending on the tab's
 * TapeType, and builds one row per TeacherGroupListBean from whichever group list matches that
 * type. Every field is reached through a matching getter and setter with no checks, so any value,
 * including null lists, is stored as given.
 */
package com.lanvonix.shangxueyuan.business.tape.bean;

import java.util.List;

public class TapeBean {

    private String title;
    private String noticeId;
    private String content;
    private String fromUserId;
    /**
     * Passed to YXDateFormatUtil.formatDateTime and shown as the publish date of NOTICE items.
     */
    private long createdAt;
    private String createdBy;
    private boolean receiptFlag;
    private String taskId;
    /**
     * Formatted into the deadline subtitle of TASK items.
     */
    private long taskEndAt;
    /**
     * Formatted as the publish date of TASK items.
     */
    private long taskStartAt;
    /**
     * Shown in the TASK button only while allComment is false, e.g. 3 gives the comment label
     * followed by "(3)".
     */
    private int leftCommentCount;
    /**
     * When true, TASK items keep the default look label and leftCommentCount is not displayed.
     */
    private boolean allComment;
    /**
     * Group rows for NOTICE items; when null or empty the adapter hides the row container and
     * makes the card unclickable.
     */
    private List<TeacherGroupListBean> teacherNoticeGroupList;
    /**
     * Group rows for TASK items, with the same null or empty handling as teacherNoticeGroupList.
     */
    private List<TeacherGroupListBean> teacherTaskWithGroupList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isReceiptFlag() {
        return receiptFlag;
    }

    public void setReceiptFlag(boolean receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    public List<TeacherGroupListBean> getTeacherNoticeGroupList() {
        return teacherNoticeGroupList;
    }

    public void setTeacherNoticeGroupList(List<TeacherGroupListBean> teacherNoticeGroupList) {
        this.teacherNoticeGroupList = teacherNoticeGroupList;
    }

    public List<TeacherGroupListBean> getTeacherTaskWithGroupList() {
        return teacherTaskWithGroupList;
    }

    public void setTeacherTaskWithGroupList(List<TeacherGroupListBean> teacherTaskWithGroupList) {
        this.teacherTaskWithGroupList = teacherTaskWithGroupList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getTaskEndAt() {
        return taskEndAt;
    }

    public void setTaskEndAt(long taskEndAt) {
        this.taskEndAt = taskEndAt;
    }

    public long getTaskStartAt() {
        return taskStartAt;
    }

    public void setTaskStartAt(long taskStartAt) {
        this.taskStartAt = taskStartAt;
    }

    public int getLeftCommentCount() {
        return leftCommentCount;
    }

    public void setLeftCommentCount(int leftCommentCount) {
        this.leftCommentCount = leftCommentCount;
    }

    public boolean isAllComment() {
        return allComment;
    }

    public void setAllComment(boolean allComment) {
        this.allComment = allComment;
    }

    /**
     * Per-receiver counts that the adapter inflates into one row each, showing receiverName and a
     * count line built from the fields below.
     */
    public static class TeacherGroupListBean {

        private String receiverId;
        private String receiverName;
        /**
         * Second number in a NOTICE row, followed by the suffix chosen by feedBackType.
         */
        private int feedBackCount;
        /**
         * First number in both NOTICE and TASK rows, printed before the people unit.
         */
        private int receivedTotalCount;
        /**
         * In NOTICE rows, 1 selects the read suffix and 2 the confirmed suffix; any other value
         * leaves the number with no suffix.
         */
        private int feedBackType;
        /**
         * Second number in TASK rows, e.g. total 40 and 35 here render as "40人  |  35已提交".
         */
        private int submitTaskStudentCount;

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public int getFeedBackCount() {
            return feedBackCount;
        }

        public void setFeedBackCount(int feedBackCount) {
            this.feedBackCount = feedBackCount;
        }

        public int getReceivedTotalCount() {
            return receivedTotalCount;
        }

        public void setReceivedTotalCount(int receivedTotalCount) {
            this.receivedTotalCount = receivedTotalCount;
        }

        public int getFeedBackType() {
            return feedBackType;
        }

        public void setFeedBackType(int feedBackType) {
            this.feedBackType = feedBackType;
        }

        public int getSubmitTaskStudentCount() {
            return submitTaskStudentCount;
        }

        public void setSubmitTaskStudentCount(int submitTaskStudentCount) {
            this.submitTaskStudentCount = submitTaskStudentCount;
        }
    }
}
