/*
 * Event object that carries a single int code, either one of the three constants (hide, show or
 * locked) or a type left at 0 by the no-arg constructor.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh;

public class RefreshHomePageClose {
    public RefreshHomePageClose( int type) {
        this.type = type;
    }

    public RefreshHomePageClose() {
    }

    public int type;
    //隐藏
    public static final int TYPE_CLOSE = 0x1200;
    //展示
    public static final int TYPE_SHOW = 0x1201;
    //锁定
    public static final int TYPE_LOCK_MODE_LOCKED_CLOSED=0x1202;
}
