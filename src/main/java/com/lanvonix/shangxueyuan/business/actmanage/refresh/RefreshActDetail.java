/*
 * Carries a single int type. The two constants are its defined values, and the empty constructor
 * leaves it at 0.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新活动详情
 **/
public class RefreshActDetail {

    public static final int TYPE_ACT_LINK = 74565;
    public static final int TYPE_ACT_LINK_YES = 74566;

    public int type;

    public RefreshActDetail(int type) {
        this.type = type;
    }

    public RefreshActDetail() {
    }
}
