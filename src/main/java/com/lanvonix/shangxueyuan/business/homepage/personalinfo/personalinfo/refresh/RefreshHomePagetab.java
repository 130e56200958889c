/*
 * Event object that carries one tab name, which is null after the no-arg constructor.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh;

public class RefreshHomePagetab {
    public RefreshHomePagetab(String tab) {
        this.tab = tab;
    }

    public RefreshHomePagetab() {
    }

    public String tab;
}
