/*
 * Describes one activity segment, either a reflection task or a discussion: its prompt, voice
 * explanation, time mode and window, reply status and counts, the viewer's roles, and its attached
 * materials as ActiveMaterialBean entries. Three nested enums type the segment kind, reply status
 * and time mode, and Gson annotations rename two reply-status constants. Only getReplyStatus adds
 * logic: it turns a missing status into error and stores it, so callers never get null there.
 * Field declarations are scattered among the methods, which has no effect on how the accessors
 * behave.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

public class ActiveTopicDetailBean extends BaseBean {

    /**
     * segmentId	环节ID
     * segmentType	环节类型（TASK心得上报/DISCUSSION交流研讨）
     * title	题目
     * voiceUrl	语音讲解地址
     * voiceDuration	语音时长（单位为秒）
     * description	描述内容（文字）
     * status	上报状态
     * replyStatus	上报状态	NOT_REPLY/WAIT_START/ENABLE/REPLIED/END
     * replyStatusName	上报状态名	未回复（上课后可见）/待开放/上报截止/（心得）已上报/-
     * timeType	时间模式	ALL_PUBLIC 上课后可见/ ONLY_IN_PROGRESS 环节时间内可以上报/ CUSTOM 自定义时间段
     * startTime	自定义环节开始时间
     * endTime	自定义环节结束时间
     * replyCount	心得上报/回复总数量
     * replyPeopleCount	上报人数 / 参与人数
     * appliedCount	报名人数
     * materialVOList	素材列表（多条）
     * hasReplied	是否上报过该话题
     * lecturer	是否是讲师
     * segmentTypeIcon	环节	icon	地址
     * segmentTypeName环节	名称
     * timeTypeName时间模式	名称
     * self	是否是自己（自己则不能上报回复）	blooean
     * manager	是否是管理员	blooean
     * member	是否是成员	blooean
     */
    /**
     * 环节类型（TASK心得上报/DISCUSSION交流研讨）
     */
    public enum SegmentType {
        /**
         * task and discussion are the only segment types; getSegmentType has no fallback, so an
         * unset or unmatched value reads as null.
         */
        task,
        discussion
    }

    /**
     * 上报状态	NOT_REPLY/WAIT_START/ENABLE/REPLIED/END
     */
    public enum SegmentReplyStatus {
        /**
         * Gson reads and writes this constant as activity-pending instead of its own name.
         */
        @SerializedName("activity-pending")
        pending,
        /**
         * Likewise read and written as wait-start; the remaining constants use their own names.
         */
        @SerializedName("wait-start")
        wait,
        enable,
        end,
        replied,
        /**
         * error is not one of the listed server statuses; getReplyStatus uses it as the fallback
         * when no status was set.
         */
        error;

        /**
         * An empty constructor that adds no state; enum constructors are implicitly private.
         */
        SegmentReplyStatus() {
        }
    }

    /**
     * 时间模式	ALL_PUBLIC 上课后可见/ ONLY_IN_PROGRESS 环节时间内可以上报/ CUSTOM 自定义时间段
     */
    public enum SegmentTimeType {
        /**
         * getTimeType has no fallback either, so an unset or unmatched value reads as null.
         */
        all_public,
        custom,
        only_in_progress
    }

    private String segmentTypeIcon;
    private String segmentTypeName;
    private String statusName;
    private String timeTypeName;
    private boolean self;
    /**
     * topicReplyId ties this segment to a reply record and is only stored here.
     */
    private long topicReplyId;
    private boolean manager;
    private boolean member;

    public boolean isLecturer() {
        return lecturer;
    }

    public void setLecturer(boolean lecturer) {
        this.lecturer = lecturer;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Declared after its accessors; where a field sits in a Java class does not change how they
     * behave.
     */
    private boolean lecturer;

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    private String voiceUrl;
    private int voiceDuration;
    private int appliedCount;
    private String description;
    private SegmentTimeType timeType;
    /**
     * endTime and startTime are raw long timestamps; the bean never checks that startTime comes
     * before endTime.
     */
    private long endTime;
    private boolean hasReplied;
    /**
     * Null when never set; getMaterialVOList returns the stored reference itself, so changes made
     * through it show up in this bean.
     */
    private List<ActiveMaterialBean> materialVOList;
    /**
     * replyCount and replyPeopleCount are separate stored counters and are never reconciled here.
     */
    private int replyCount;
    private int replyPeopleCount;
    private long segmentId;
    private SegmentType segmentType;
    private long startTime;
    private String title;
    private SegmentReplyStatus replyStatus;
    private String replyStatusName;
    private String status;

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

    public SegmentTimeType getTimeType() {
        return timeType;
    }

    public void setTimeType(SegmentTimeType timeType) {
        this.timeType = timeType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isHasReplied() {
        return hasReplied;
    }

    public void setHasReplied(boolean hasReplied) {
        this.hasReplied = hasReplied;
    }

    public List<ActiveMaterialBean> getMaterialVOList() {
        return materialVOList;
    }

    public void setMaterialVOList(List<ActiveMaterialBean> materialVOList) {
        this.materialVOList = materialVOList;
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

    public long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public SegmentType getSegmentType() {
        return segmentType;
    }

    public void setSegmentType(SegmentType segmentType) {
        this.segmentType = segmentType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SegmentReplyStatus getReplyStatus() {

        // Replaces null with error and writes it into the field, so later reads and any
        // serialization of this bean see error. A setReplyStatus(null) afterwards clears it again
        // until the next read.
        if (replyStatus == null) {
            replyStatus = SegmentReplyStatus.error;
        }
        return replyStatus;
    }

    public void setReplyStatus(SegmentReplyStatus replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getReplyStatusName() {
        return replyStatusName;
    }

    public void setReplyStatusName(String replyStatusName) {
        this.replyStatusName = replyStatusName;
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

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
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

    public String getTimeTypeName() {
        return timeTypeName;
    }

    public void setTimeTypeName(String timeTypeName) {
        this.timeTypeName = timeTypeName;
    }

    public long getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(long topicReplyId) {
        this.topicReplyId = topicReplyId;
    }
}
