/*
 * Holds pixel sizes for a fixed set of dp values, each converted once with YXScreenUtil.dpToPx
 * when the class is first loaded. The values then stay constant for the life of the process. The
 * private constructor leaves only the static fields to use.
 */
package com.lanvonix.shangxueyuan.util;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

public class Dimen {
    /**
     * Each constant is computed during static initialization, so the first access to any field
     * converts every value in this class.
     */
    public static final int DP1 = YXScreenUtil.dpToPx(1);
    public static final int DP2 = YXScreenUtil.dpToPx(2);
    public static final int DP4 = YXScreenUtil.dpToPx(4);
    public static final int DP5 = YXScreenUtil.dpToPx(5);
    public static final int DP6 = YXScreenUtil.dpToPx(6);
    public static final int DP10 = YXScreenUtil.dpToPx(10);
    public static final int DP11 = YXScreenUtil.dpToPx(11);
    public static final int DP12 = YXScreenUtil.dpToPx(12);
    public static final int DP13 = YXScreenUtil.dpToPx(13);
    public static final int DP14 = YXScreenUtil.dpToPx(14);
    public static final int DP16 = YXScreenUtil.dpToPx(16);
    public static final int DP18 = YXScreenUtil.dpToPx(18);
    public static final int DP20 = YXScreenUtil.dpToPx(20);
    public static final int DP22 = YXScreenUtil.dpToPx(22);
    public static final int DP30 = YXScreenUtil.dpToPx(30);
    public static final int DP44 = YXScreenUtil.dpToPx(44);
    public static final int DP46 = YXScreenUtil.dpToPx(46);
    public static final int DP48 = YXScreenUtil.dpToPx(48);
    public static final int DP54 = YXScreenUtil.dpToPx(54);
    public static final int DP80 = YXScreenUtil.dpToPx(80);
    public static final int DP160 = YXScreenUtil.dpToPx(160);

    /**
     * Private so the class cannot be instantiated.
     */
    private Dimen() {
    }
}
