/*
 * Describes one filter tab as a category code from TAB_TYPE, a label text and a selection flag.
 */
package com.lanvonix.shangxueyuan.business.active.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class FilterTypeBean extends BaseBean {

    //活动--阶段&学科  活动--教研形式  活动--标签  活动--状态  活动--范围
    public interface TAB_TYPE{
        /**
         * The codes are spaced 1000 apart; tabType is meant to hold one of them, though setTabType
         * accepts any int.
         */
        public static final int STAGE_SUBJECT_TYPE=1000;
        public static final int TEACHING_FORM_TYPE=2000;
        public static final int FLAG_TYPE=3000;
        public static final int STATUS_TYPE=4000;
        public static final int RANG_TYPE=5000;
    }
    /**
     * Kept as a String, unlike the int category codes; nothing inside this class reads it.
     */
    public static final String ALL="9999";
    private int tabType;
    private String tabText;
    private boolean isSelect;

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
