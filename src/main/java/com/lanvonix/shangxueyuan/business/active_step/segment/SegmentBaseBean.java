/*
 * Data holder for the fields common to every segment type: id, type with its icon and name, the
 * current user's self and manager flags, whether replies are allowed, and the activity status.
 * Unset values default to 0, false or null. Segment-specific screens fill it from their own detail
 * beans, as the rich-text fragment does with its activity status.
 */
package com.lanvonix.shangxueyuan.business.active_step.segment;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * Desc: 环节基类Bean
 */
public class SegmentBaseBean extends BaseBean {
    private long segmentId;// 环节ID
    private String segmentType;//环节类型
    private String segmentTypeIcon;
    private String segmentTypeName;
    private boolean self;//是否是自己
    private boolean manager;//是否管理人员
    private boolean allowReply;
    /**
     * Set from the detail bean's activity status in the rich-text fragment.
     */
    private String activeStatus;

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

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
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

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }
}
