/*
 * Pairs an int status, for which the five tag constants give names, with a flag telling the
 * receiver whether it should hide itself.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean;

public class AnimationEvent {

    public static final int CALL_BACK_TAG = 4;
    public static final int POST_DELAYED_TAG = 3;
    public static final int HIDE_TAG = 2;
    public static final int SHOW_TAG = 1;
    public static final int REMOVE_TAG = 0;
    public boolean isHide;//是否需要隐藏自己
    public int status;

    public AnimationEvent(int status, boolean isHide) {
        this.status = status;
        this.isHide = isHide;
    }
}
