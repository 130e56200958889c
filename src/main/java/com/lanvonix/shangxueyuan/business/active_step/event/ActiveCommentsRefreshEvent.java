/*
 * Event with no fields, so its type alone is the message.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

public class ActiveCommentsRefreshEvent {

    public ActiveCommentsRefreshEvent() {
    }
}
