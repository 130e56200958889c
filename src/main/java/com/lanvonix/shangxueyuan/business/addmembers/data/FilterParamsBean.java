/*
 * Holds one filter's current choice: an all flag, a single display text, a list of typed codes and
 * a list of texts shown side by side. The three constants are the labels for no area, stage or
 * subject limit.
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

import java.util.List;

public class FilterParamsBean<T> {
    //不限区县
    public static final String ALL_AREA_NAME = "不限区县";
    //不限学段
    public static final String ALL_STAGE_NAME = "不限学段";
    //不限学科
    public static final String ALL_SUBJECT_NAME = "不限学科";

    /**
     * A new filter starts as all, with null text and codes.
     */
    private boolean all = true;
    private String text = null;
    private List<T> codes = null;
    //并列的多个text
    private List<String> texts;

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public List<T> getCodes() {
        return codes;
    }

    public void setCodes(List<T> codes) {
        this.codes = codes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
