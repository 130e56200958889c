/*
 * Holds two picker settings as int codes: the deepest level at which a tap ends the selection
 * (default area) and which list opens first (default province).
 */
package com.lanvonix.shangxueyuan.component.selectregion.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class RegionConfig extends BaseBean {
    private int mSelectLevel = RegionLevelType.AREA_LEVEL;
    private int mDefaltShowListType = DefalutShowType.DefalutShowProvice;

    /**
     * The nested interfaces only supply the int codes, and the fragment compares them with ==.
     */
    public interface RegionLevelType {
        int PROVICE_LEVEL = 1;
        int CITY_LEVEL = 2;
        int AREA_LEVEL = 3;
    }

    public interface DefalutShowType {
        int DefalutShowProvice = 1;
        int DefalutShowCity = 2;
        int DefalutShowArea = 3;
    }

    public int getmSelectLevel() {
        return mSelectLevel;
    }

    public void setmSelectLevel(int mSelectLevel) {
        this.mSelectLevel = mSelectLevel;
    }

    public int getmDefaltShowListType() {
        return mDefaltShowListType;
    }

    public void setmDefaltShowListType(int mDefaltShowListType) {
        this.mDefaltShowListType = mDefaltShowListType;
    }
}
