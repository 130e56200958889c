/*
 * Holds a single segment title, reachable both through the public field and through its getter and
 * setter.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

public class ActivieSegmentTitleBean {

    public String segmentTitle;

    public String getSegmentTitle() {
        return segmentTitle;
    }

    public void setSegmentTitle(String segmentTitle) {
        this.segmentTitle = segmentTitle;
    }
}
