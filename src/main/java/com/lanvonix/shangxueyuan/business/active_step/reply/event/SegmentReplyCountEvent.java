/*
 * Carries a position and a count as public fields, both set only by the constructor, which takes
 * the position first.
 */
package com.lanvonix.shangxueyuan.business.active_step.reply.event;

public class SegmentReplyCountEvent {
    public int count;
    public int position;

    public SegmentReplyCountEvent(int position,int count) {
        this.count = count;
        this.position = position;
    }
}
