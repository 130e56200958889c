/*
 * A ViewPager whose canScrollHorizontally check always answers false, in either direction.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 设置左右不滚动
 */
public class DetailViewPager extends ViewPager {

    public DetailViewPager(Context context) {
        super(context);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false for negative and positive directions alike.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
