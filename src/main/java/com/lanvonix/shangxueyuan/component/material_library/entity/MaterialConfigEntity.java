/*
 * Holds the picker settings for the material library: the selection mode (MULTI_SELECT by
 * default), the largest number of items that may be picked (20 by default) and the tab key that
 * starts selected (ALL_KEY by default). The fields are plain mutable state, and the nested
 * interfaces supply the allowed mode values and two string keys.
 */
package com.lanvonix.shangxueyuan.component.material_library.entity;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class MaterialConfigEntity extends BaseBean{

    public interface SelectModeType{
        int MULTI_SELECT = 0;
        int SIGNAL_SELECT = 1;
    }
    public interface MaterialConfigCondition{
        String MAX_SELECT = "maxListSize";
        String SELECTED_LIST = "selectedList";
    }

    public static final int MAX_SELECTED = 20;

    private int selectMode = SelectModeType.MULTI_SELECT;
    private int maxSelectSize = MAX_SELECTED;
    private String seletedTabKey = MineMaterialBean.MaterialResKey.ALL_KEY;


    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getMaxSelectSize() {
        return maxSelectSize;
    }

    public void setMaxSelectSize(int maxSelectSize) {
        this.maxSelectSize = maxSelectSize;
    }

    public String getSeletedTabKey() {
        return seletedTabKey;
    }

    public void setSeletedTabKey(String seletedTabKey) {
        this.seletedTabKey = seletedTabKey;
    }

    /**
     * Returns the constant, not this instance's maxSelectSize, so setMaxSelectSize has no effect
     * on it.
     */
    public static int getMaxSelected(){
        return MAX_SELECTED;
    }
}
