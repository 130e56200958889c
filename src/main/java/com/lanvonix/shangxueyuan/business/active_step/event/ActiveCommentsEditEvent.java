/*
 * Event object that bundles a reply id, the name being replied to and an item bottom Y value, all
 * set by its one constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

/**
 *  描述：任务详情：所有回复，回复编辑弹窗
 */

public class ActiveCommentsEditEvent {

    public long topicReplyId;

    public String replyToName;

    public int itemBottomY;

    public ActiveCommentsEditEvent(long topicReplyId, String replyToName, int itemBottomY) {
        this.topicReplyId = topicReplyId;
        this.replyToName = replyToName;
        this.itemBottomY = itemBottomY;
    }
}
