/*
 * Carries a type code plus an optional payload: total for the member-count codes, or isFinish for
 * the finish-state code, depending on the constructor used. Fields a constructor does not set keep
 * 0 and false. The first three codes equal those in RefreshSelectCooperationKeTiDetail.
 */
package com.lanvonix.shangxueyuan.business.cooperation.refresh;

public class RefreshCooperationKeTiDetail {
    public static final int TYPE_ACT = 0x100000;//活动
    public static final int TYPE_RES = 0x100001;//资源
    public static final int TYPE_COURSE = 0x100002; //目录
    public static final int TYPE_TOTAL = 0x100003; //成员总数
    public static final int TYPE_IS_FINISH = 0x100004; //是否结束
    public static final int TYPE_TOTAL_ADD = 0x100005; //成员总数加1
    public int type;
    public boolean isFinish;
    public int total;

    public RefreshCooperationKeTiDetail() {
    }

    public RefreshCooperationKeTiDetail(int type) {
        this.type = type;
    }

    public RefreshCooperationKeTiDetail(int type, int total) {
        this.type = type;
        this.total = total;
    }

    public RefreshCooperationKeTiDetail(int type, boolean isFinish) {
        this.type = type;
        this.isFinish = isFinish;
    }


}
