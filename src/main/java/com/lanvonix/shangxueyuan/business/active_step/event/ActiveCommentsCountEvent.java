/*
 * Event object carrying one integer count, set by its constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

public class ActiveCommentsCountEvent {
    public ActiveCommentsCountEvent(int count){
        this.count = count;
    }

    public int count;
}
