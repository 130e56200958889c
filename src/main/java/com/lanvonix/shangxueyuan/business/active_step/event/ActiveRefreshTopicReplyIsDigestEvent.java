/*
 * Event object that mirrors ActiveRefreshTopicReplyEvent field for field and uses the same three
 * type values. It adds a no-argument constructor that leaves every field at its default. As with
 * that class, each constructor sets only some fields, so a receiver can rely only on the ones its
 * chosen constructor fills.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;

/**
 *  描述：刷新话题评论精选数
 */

public class ActiveRefreshTopicReplyIsDigestEvent {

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

    public ActiveRefreshTopicReplyIsDigestEvent() {
    }

    public ActiveRefreshTopicReplyIsDigestEvent(long segmentId) {
        this.segmentId = segmentId;
    }

    public ActiveRefreshTopicReplyIsDigestEvent(long segmentId, long topicReplyId, int likeCount, int replyCount, boolean liked, int type) {
        this.segmentId = segmentId;
        this.topicReplyId = topicReplyId;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.liked = liked;
        this.type = type;
    }

    public ActiveRefreshTopicReplyIsDigestEvent(long segmentId, long topicReplyId, ActiveTopicReplyBean topicReplyBean, int type) {
        this.segmentId = segmentId;
        this.topicReplyId = topicReplyId;
        mTopicReplyBean = topicReplyBean;
        this.type = type;
    }

    /**
     * In this bean-only form, segmentId, topicReplyId and type all stay 0, and a type of 0 matches
     * none of the type constants.
     */
    public ActiveRefreshTopicReplyIsDigestEvent(ActiveTopicReplyBean topicReplyBean) {
        mTopicReplyBean = topicReplyBean;
    }
}
