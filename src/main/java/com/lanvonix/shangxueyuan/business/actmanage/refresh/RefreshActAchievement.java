/*
 * Holds one int type. The two constants are the values defined for it, and the no-argument
 * constructor leaves type at 0.
 */
package com.lanvonix.shangxueyuan.business.actmanage.refresh;

/**
 * 刷新活动成果
 **/
public class RefreshActAchievement {

    public static final int TYPE_ACT_ACHIEVEMENT = 74567;
    public static final int TYPE_ACT_ACHIEVEMENT_YES = 74568;

    public int type;

    public RefreshActAchievement(int type) {
        this.type = type;
    }

    public RefreshActAchievement() {
    }
}
