/*
 * Empty marker posted on EventBus after a comment is submitted successfully.
 */
package com.lanvonix.shangxueyuan.business.active_step.common;

public class SegmentCommentSuccessEvent {
    public SegmentCommentSuccessEvent() {
    }
}
