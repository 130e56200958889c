/*
 * Wraps one public, non-final string, set by the constructor and readable directly.
 */
package com.lanvonix.shangxueyuan.business.active.event;

public class ActiveSquareRefreshStateTextEvent {

    public String labels;

    public ActiveSquareRefreshStateTextEvent(String labels) {
        this.labels = labels;
    }

}
