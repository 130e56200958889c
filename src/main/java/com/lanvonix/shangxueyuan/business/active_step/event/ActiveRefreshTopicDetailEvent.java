/*
 * Event object carrying just a segment id, given once through its constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

/**
 *  描述：刷新话题主体数据
 */

public class ActiveRefreshTopicDetailEvent {

    public long segmentId;


    public ActiveRefreshTopicDetailEvent(long segmentId) {
        this.segmentId = segmentId;
    }
}
