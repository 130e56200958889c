/*
 * Event object describing a change to one reply in a segment, built in one of four shapes. Each
 * constructor fills a different subset of the public fields. Fields it skips keep the Java
 * defaults of 0, false or null, so a receiver should read only the fields that its chosen shape
 * sets.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;

/**
 *  描述：刷新话题评论数
 */

public class ActiveRefreshTopicReplyEvent {

    /**
     * The three type constants are the consecutive values 0x12300 to 0x12302, and none of them
     * equals the default 0 of an unset type.
     */
    public static final int type_add = 0x12300;

    public static final int type_delete = 0x12301;

    public static final int type_digest = 0x12302;

    public long segmentId;

    public long topicReplyId;

    public int likeCount;

    public int replyCount;

    public boolean liked;

    public int type;

    public ActiveTopicReplyBean mTopicReplyBean;

    public ActiveRefreshTopicReplyEvent(long segmentId) {
        this.segmentId = segmentId;
    }

    public ActiveRefreshTopicReplyEvent(long segmentId, long topicReplyId, int likeCount, int replyCount, boolean liked, int type) {
        this.segmentId = segmentId;
        this.topicReplyId = topicReplyId;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.liked = liked;
        this.type = type;
    }

    public ActiveRefreshTopicReplyEvent(long segmentId, long topicReplyId, ActiveTopicReplyBean topicReplyBean, int type) {
        this.segmentId = segmentId;
        this.topicReplyId = topicReplyId;
        mTopicReplyBean = topicReplyBean;
        this.type = type;
    }

    public ActiveRefreshTopicReplyEvent(ActiveTopicReplyBean topicReplyBean) {
        mTopicReplyBean = topicReplyBean;
    }
}
