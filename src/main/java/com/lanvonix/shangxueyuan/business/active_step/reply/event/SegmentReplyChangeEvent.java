package com.lanvonix.shangxueyuan.business.active_step.reply.event;

/**
 * Tells the reply lists that one reply of a segment changed. type: 74497 deleted, 74498 like state
 * changed (liked, likeCount), 74499 commented, 74500 digest set or cleared.
 */
public class SegmentReplyChangeEvent {
    public int type;
    public long segmentId;
    public long topicReplyId;
    public boolean liked;
    public int likeCount;

    public void setType(int type) {
        this.type = type;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public long getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(long topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
