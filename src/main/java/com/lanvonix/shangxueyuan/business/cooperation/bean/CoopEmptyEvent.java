/*
 * Carries one flag, set in the constructor and read-only afterwards, telling whether something is
 * empty.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

public class CoopEmptyEvent {
    private boolean empty;

    public CoopEmptyEvent(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
