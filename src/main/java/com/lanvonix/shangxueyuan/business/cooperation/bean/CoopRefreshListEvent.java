/*
 * Carries one read-only refresh flag. The no-argument constructor sets it to true, and the other
 * constructor takes it explicitly.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

public class CoopRefreshListEvent {
    private boolean refresh;

    public CoopRefreshListEvent() {
        refresh = true;
    }

    public CoopRefreshListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

}
