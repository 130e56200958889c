/*
 * Event object whose only payload is an integer count from its constructor.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

public class ActivePraiseCountEvent {
    public ActivePraiseCountEvent(int count){
        this.count = count;
    }

    public int count;
}
