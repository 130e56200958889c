/*
 * Overrides the pager title's scroll callbacks so the text takes one of two colours, chosen by
 * comparing the scroll fraction with a threshold.
 */
package com.lanvonix.shangxueyuan.business.releasetask.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title whose colour flips between normal and selected at the half-way point of a scroll,
 * instead of blending.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    /**
     * The leave and enter fractions are compared against this value; with the default of 0.5, the
     * colour flips at mid-scroll.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With the threshold at 0.5, a leave fraction of 0.4 keeps the selected colour, and a
        // fraction of 0.5 or more switches to the normal colour.
        setTextColor(leavePercent >= mChangePercent ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= mChangePercent ? mSelectedColor : mNormalColor);
    }

    /**
     * This override and onDeselected are empty, so selection alone runs none of the parent's
     * handling; only onLeave and onEnter set the colour.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }
}
