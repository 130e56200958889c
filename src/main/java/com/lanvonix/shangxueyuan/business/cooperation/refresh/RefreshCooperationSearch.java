/*
 * Holds one public type code, set by the constructor and normally one of the five search-category
 * constants below; it is never validated.
 */
package com.lanvonix.shangxueyuan.business.cooperation.refresh;

public class RefreshCooperationSearch {
    public static final int TYPE_DOCUMENT = 0x100200;//文档
    public static final int TYPE_KE_TI = 0x100201;//课题
    public static final int TYPE_ACT = 0x100202;//活动
    public static final int TYPE_RES = 0x100203;//资源
    public static final int TYPE_COURSE = 0x100204;//目录

    public RefreshCooperationSearch(int type) {
        this.type = type;
    }

    public int type;
}
