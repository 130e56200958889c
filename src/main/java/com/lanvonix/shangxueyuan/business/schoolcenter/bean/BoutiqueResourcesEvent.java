/*
 * Holds a single show flag that is fixed at construction and read back with isShow.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.bean;

public class BoutiqueResourcesEvent {

    private boolean show;

    public BoutiqueResourcesEvent(boolean show){
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

}
