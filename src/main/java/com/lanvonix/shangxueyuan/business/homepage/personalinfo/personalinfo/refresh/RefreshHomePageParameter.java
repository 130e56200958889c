/*
 * Event object that carries a tab name and a group id; both stay null when the no-arg constructor
 * is used.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh;

public class RefreshHomePageParameter {
    public RefreshHomePageParameter(String tab,String groupId) {
        this.tab = tab;
        this.groupId = groupId;
    }

    public RefreshHomePageParameter() {
    }

    public String tab;
    public String groupId;
}
