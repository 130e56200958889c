/*
 * Holds one public type code, set by the constructor and normally one of the five section
 * constants below; nothing checks the value.
 */
package com.lanvonix.shangxueyuan.business.cooperation.refresh;

public class RefreshCooperationHomePage {
    public static final int TYPE_DOCUMENT = 0x100100;//文档
    public static final int TYPE_ACT = 0x100102;//活动
    public static final int TYPE_KE_TI = 0x100101;//课题
    public static final int TYPE_RES = 0x100103;//资源
    public static final int TYPE_KE_TI_ADD = 0x100104;//添加课题

    public RefreshCooperationHomePage(int type) {
        this.type = type;
    }
    public int type;
}
