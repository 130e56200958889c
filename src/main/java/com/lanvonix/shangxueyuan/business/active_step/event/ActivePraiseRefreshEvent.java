/*
 * Event with no fields, so posting it carries no data beyond its type.
 */
package com.lanvonix.shangxueyuan.business.active_step.event;

public class ActivePraiseRefreshEvent {

    public ActivePraiseRefreshEvent() {
    }
}
