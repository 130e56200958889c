/*
 * Pairs a type code with a red-dot flag. The one-argument constructor leaves redDot false, and
 * only isRedDot exposes it because the field is private. The first three codes equal those in
 * RefreshCooperationKeTiDetail.
 */
package com.lanvonix.shangxueyuan.business.cooperation.refresh;

public class RefreshSelectCooperationKeTiDetail {
    public static final int TYPE_ACT = 0x100000;//活动
    public static final int TYPE_RES = 0x100001;//资源
    public static final int TYPE_COURSE = 0x100002; //目录
    public static final int TYPE_ACT_DOT = 0x100302;//活动
    public static final int TYPE_RES_DOT = 0x100303;//资源
    public static final int TYPE_COURSE_DOT = 0x100304; //目录
    public int type;
    private boolean redDot;

    public RefreshSelectCooperationKeTiDetail(int type) {
        this.type = type;
    }
    public RefreshSelectCooperationKeTiDetail(int type,boolean redDot) {
        this.type = type;
        this.redDot=redDot;
    }

    public boolean isRedDot() {
        return redDot;
    }
}
