/*
 * Holds one visibility flag, fixed when the object is constructed.
 */
package com.lanvonix.shangxueyuan.business.homepage.bean;

public class BackgroundBean {
    public boolean isVisible;

    public BackgroundBean(boolean isVisible){
        this.isVisible=isVisible;
    }
}
