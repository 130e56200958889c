/*
 * Holds spacing and sizing values for an item card: top, middle and bottom spacing, image size,
 * and text height and size. Each value is stored and returned unchanged, and all start at 0 except
 * textSize, which starts at 14.
 */
package com.lanvonix.shangxueyuan.bean;

public class YXItemCardStyle {

    /** 顶部间距 */
    private int topSpace;

    /** 中间距离 */
    private int middleSpace;

    /** 底部距离 */
    private int bottomSpace;

    /** 图片尺寸 */
    private int imageSize;

    /** 文字高度 */
    private int textHeight;

    /** 文字尺寸 */
    private int textSize = 14;

    public int getTopSpace() {
        return topSpace;
    }

    public void setTopSpace(int topSpace) {
        this.topSpace = topSpace;
    }

    public int getMiddleSpace() {
        return middleSpace;
    }

    public void setMiddleSpace(int middleSpace) {
        this.middleSpace = middleSpace;
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Overrides the default of 14; nothing checks the value, so a zero or negative size is stored
     * as given.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
