/*
 * Holds the title height and title text size for group cards; the height starts at 0 and the size
 * at 14 until set.
 */
package com.lanvonix.shangxueyuan.bean;

public class YXGroupCardStyle {
    /** 标题高度 */
    private int titleHeight;

    /** 标题文字大小 */
    private int titleSize = 14;

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
