/*
 * Plain holder of layout settings for a user info card: avatar size and spacing, the first line's
 * text and tag look, and the shared look of the second and third lines. Values are set one by one
 * through void setters and read back through getters. The class does no conversion or checking, so
 * a value is read back in the same units the caller stored it in.
 */
package com.lanvonix.shangxueyuan.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Final, with only the implicit no-argument constructor. Every numeric setting starts at 0 and
 * every flag at false, except vertical centering, which starts as true, and both first-line sizes,
 * which start at 14.
 */
public final class UserInfoCardStyle {
    /** 内容区是否垂直居中，默认是居中的 */
    private boolean contentCenterVertical = true;

    /** 头像大小 */
    private int avatarSize;

    /** 头像和文字间距 */
    private int avatarAndTextSpace;

    /** 第一行文字高度 */
    private int oneTextHeight;

    /** 第一行文字大小 */
    private int oneTextSize = 14;

    /** 第一行文字颜色 */
    @ColorInt
    private int oneTextColor;

    /** 第一行文字是否加粗 */
    private boolean oneTextBold;

    /** 第一行标签名字大小 */
    private int oneTagSize = 14;

    /** 第一行标签名字颜色 */
    @ColorInt
    private int oneTagColor;

    /** 第一行标签名字背景 */
    @DrawableRes
    private int oneTagBg;

    /** 第一行距离上面间距 */
    private int oneTopMargin;

    /** 第二行距离上面间距 */
    private int twoTopMargin;

    /** 第二、三行文字高度 */
    private int otherTextHeight;

    /** 第二、三行文字大小 */
    private int otherTextSize;

    /** 第二、三行文字颜色 */
    @ColorInt
    private int otherTextColor;

    public boolean isContentCenterVertical() {
        return contentCenterVertical;
    }

    /**
     * Needs calling only to turn off the default vertical centering.
     */
    public void setContentCenterVertical(boolean centerVertical) {
        this.contentCenterVertical = centerVertical;
    }

    public int getAvatarSize() {
        return avatarSize;
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    public int getAvatarAndTextSpace() {
        return avatarAndTextSpace;
    }

    public void setAvatarAndTextSpace(int avatarAndTextSpace) {
        this.avatarAndTextSpace = avatarAndTextSpace;
    }

    public int getOneTextHeight() {
        return oneTextHeight;
    }

    public void setOneTextHeight(int oneTextHeight) {
        this.oneTextHeight = oneTextHeight;
    }

    /**
     * Returns 14 until a caller sets another size.
     */
    public int getOneTextSize() {
        return oneTextSize;
    }

    public void setOneTextSize(int oneTextSize) {
        this.oneTextSize = oneTextSize;
    }

    public int getOneTextColor() {
        return oneTextColor;
    }

    /**
     * Takes a packed color value, not a color resource id, as the ColorInt annotation states.
     */
    public void setOneTextColor(@ColorInt int oneTextColor) {
        this.oneTextColor = oneTextColor;
    }

    public boolean isOneTextBold() {
        return oneTextBold;
    }

    public void setOneTextBold(boolean oneTextBold) {
        this.oneTextBold = oneTextBold;
    }

    public int getOneTagSize() {
        return oneTagSize;
    }

    public void setOneTagSize(int oneTagSize) {
        this.oneTagSize = oneTagSize;
    }

    public int getOneTagColor() {
        return oneTagColor;
    }

    /**
     * Stores the tag text color as given; nothing here converts a resource id to a color.
     */
    public void setOneTagColor(int oneTagColor) {
        this.oneTagColor = oneTagColor;
    }

    public int getOneTagBg() {
        return oneTagBg;
    }

    /**
     * Expects a drawable resource id; if no background was set, the getter returns the default 0.
     */
    public void setOneTagBg(@DrawableRes int oneTagBg) {
        this.oneTagBg = oneTagBg;
    }

    public int getOneTopMargin() {
        return oneTopMargin;
    }

    public void setOneTopMargin(int oneTopMargin) {
        this.oneTopMargin = oneTopMargin;
    }

    public int getTwoTopMargin() {
        return twoTopMargin;
    }

    public void setTwoTopMargin(int twoTopMargin) {
        this.twoTopMargin = twoTopMargin;
    }

    /**
     * Shared by lines two and three, so one setting sizes both.
     */
    public int getOtherTextHeight() {
        return otherTextHeight;
    }

    public void setOtherTextHeight(int otherTextHeight) {
        this.otherTextHeight = otherTextHeight;
    }

    public int getOtherTextSize() {
        return otherTextSize;
    }

    public void setOtherTextSize(int otherTextSize) {
        this.otherTextSize = otherTextSize;
    }

    public int getOtherTextColor() {
        return otherTextColor;
    }

    public void setOtherTextColor(int otherTextColor) {
        this.otherTextColor = otherTextColor;
    }
}
