/*
 * Event object whose only payload is the segment id passed to its constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

/**
 *  描述：刷新话题完成情况
 */

public class ActiveRefreshTopicCompletionEvent {

    public long segmentId;

    public ActiveRefreshTopicCompletionEvent(long segmentId) {
        this.segmentId = segmentId;
    }
}
