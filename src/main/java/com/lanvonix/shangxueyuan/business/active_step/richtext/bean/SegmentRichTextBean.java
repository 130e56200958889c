/*
 * Holds the detail of one rich-text activity segment: body content and title, course and segment
 * ids, segment type data, viewer flags, reply counters and the activity status. Each field is
 * private with a plain getter and setter and no checks, so values are stored exactly as given.
 * Fields never set keep Java defaults, which are null for strings, 0 for ids and counts, and false
 * for flags. SegmentRichTextActivity receives this bean from its presenter and hands it to
 * SegmentRichTextFragment.
 */
package com.lanvonix.shangxueyuan.business.active_step.richtext.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class SegmentRichTextBean extends BaseBean {

    /**
     * Body text of the segment; kept as a plain string with no parsing or escaping done here.
     */
    private String content;
    /**
     * Stays 0 unless a setter or deserialization writes it.
     */
    private long courseId;
    private String title;
    /**
     * Plain flag with no logic attached in this class.
     */
    private boolean viewInProgress;

    /**
     * Distinct from the id the activity sends in its Intent; nothing here keeps the two equal.
     */
    private long segmentId;//: 活动环节ID
    private String segmentType;//: 环节类型
    private String segmentTypeIcon;//: 环节icon
    private String segmentTypeName;//: 环节名称
    /**
     * Whether the viewer manages this segment; getter isManager follows the boolean naming form,
     * as do the other flags.
     */
    private boolean manager;
    private boolean allowReply;//: 是否允许回复
    /**
     * Counters are plain ints with no checks that they are non-negative or that the digest count
     * stays at or below replyCount.
     */
    private int digestReplyCount;//: 精华回复数量
    private int replyCount;//: 回复数量
    private int replyPeopleCount;//: 回复人数
    /**
     * Stored as free text; no set of allowed values is enforced in this bean.
     */
    private String activityStatus; //活动的状态

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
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

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isAllowReply() {
        return allowReply;
    }

    public void setAllowReply(boolean allowReply) {
        this.allowReply = allowReply;
    }

    public int getDigestReplyCount() {
        return digestReplyCount;
    }

    public void setDigestReplyCount(int digestReplyCount) {
        this.digestReplyCount = digestReplyCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyPeopleCount() {
        return replyPeopleCount;
    }

    public void setReplyPeopleCount(int replyPeopleCount) {
        this.replyPeopleCount = replyPeopleCount;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }
}
