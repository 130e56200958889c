/*
 * Gathers display settings for a tab indicator bound to a ViewPager: spacing, indicator color, and
 * text colors and sizes for normal and selected tabs. Unlike the other beans it does not extend
 * BaseBean and starts with defaults, so a caller only needs to set the ViewPager and whatever it
 * wants to change.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import android.support.v4.view.ViewPager;

public class MagicIndicatorBean_SpeakInfo {
    /**
     * Holds the ViewPager by a strong reference, so keeping this object alive also keeps the pager
     * alive.
     */
    private ViewPager viewPager;
    private double space = 42;
    /**
     * These are color resource ids from android.R, not ARGB values, and must be resolved to actual
     * colors before drawing.
     */
    private int indicatorColor = android.R.color.white;
    private int normalColor = android.R.color.black;
    private int selectedColor = android.R.color.white;
    /**
     * Both sizes default to 16 with no unit stated here; equal values mean selection changes only
     * the color.
     */
    private int normalSize = 16;
    private int selectedSize = 16;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 间距
     * @return
     */
    public double getSpace() {
        return space;
    }

    public void setSpace(double space) {
        this.space = space;
    }

    /**
     * 指示器颜色
     * @return
     */
    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    /**
     * 字体正常颜色
     * @return
     */
    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * 字体选中颜色
     * @return
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalSize() {
        return normalSize;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }
}
