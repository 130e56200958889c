/*
 * Event object that carries a status string and a refresh flag. The one-argument and no-arg
 * constructors leave isrefresh false, and the no-arg one also leaves status null.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh;

public class RefreshPersonalHomePage {
    public String status;
    public boolean isrefresh;

    public RefreshPersonalHomePage(String status) {
        this.status = status;
    }

    public RefreshPersonalHomePage(String status,boolean isrefresh) {
        this.status = status;
        this.isrefresh = isrefresh;
    }

    public RefreshPersonalHomePage() {
    }
}
