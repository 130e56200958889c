/*
 * Mutable reminder for one tab, read by PagerSlidingTabStrip.updateTab. The unread count starts at
 * 0 and the dot flag starts false, and a positive count hides the dot.
 */
package com.netease.nim.chatroom.demo.im.ui.tab.reminder;

/**
 * A tab's reminder: unread count and whether its dot shows.
 */
public class ReminderItem {

    private final int id;
    private int unread;
    private boolean indicator;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }
}
