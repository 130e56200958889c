/*
 * Event wrapping one RefreshType, fixed in the constructor and afterwards only readable.
 */
package com.lanvonix.shangxueyuan.common.bean;

public class RefreshEvent {
    public RefreshEvent(RefreshType type) {
        eventType = type;
    }

    private RefreshType eventType;

    public RefreshType getEventType() {
        return eventType;
    }
}
