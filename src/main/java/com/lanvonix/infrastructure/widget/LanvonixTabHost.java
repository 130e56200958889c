/*
 * Builds a vertical layout with a weighted content FrameLayout on top and a fixed 50dp tab bar
 * below, separated by a 1dp light grey divider. setup builds both children. Until it runs,
 * setCurrentTab and setRedDotVisibility do nothing and getCurrentTab returns -1. Tab selection and
 * red dots are handed on to the LanvonixTabWidget it creates.
 */
package com.lanvonix.infrastructure.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvonix.infrastructure.bean.LanvonixTabBean;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

import java.util.List;

/**
 * 仿TabHost
 */
public final class LanvonixTabHost extends LinearLayoutCompat {

    public static final int COLOR_F8 = Color.parseColor("#f8f8f8");

    /**
     * Fixed id for the content frame, so other code can look it up by id.
     */
    public static final int CONTENT_ID = 20200202;

    private final int dp50 = YXScreenUtil.dpToPx(50f);

    private LanvonixTabWidget mTabWidget;

    public LanvonixTabHost(Context context) {
        super(context);

        setOrientation(VERTICAL);

        // Draws the divider only between children, which puts it between the content frame and the
        // tab bar.
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        GradientDrawable divider = new GradientDrawable();
        divider.setColor(COLOR_F8);
        // The 1dp height is the divider's intrinsic height, which sets the gap the vertical layout
        // draws between children.
        divider.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                YXScreenUtil.dpToPx(1f));

        setDividerDrawable(divider);

    }

    public void setup(List<LanvonixTabBean> data, int currentTab, LanvonixTabWidget.OnTabChangeListener listener) {
        Context ctx = getContext();

        FrameLayout contentLayout = new FrameLayout(ctx);
        // Zero height with weight 1 makes the content fill all height left after the 50dp tab bar.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        contentLayout.setLayoutParams(params);
        contentLayout.setId(CONTENT_ID);

        // The content frame is added before the tab bar, so it sits above it.
        addView(contentLayout);

        initTabWidget(data, currentTab, listener);

    }

    private void initTabWidget(List<LanvonixTabBean> data, int currentTab, LanvonixTabWidget.OnTabChangeListener listener) {
        Context ctx = getContext();

        mTabWidget = new LanvonixTabWidget(ctx, currentTab, data);

        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp50);
        mTabWidget.setLayoutParams(params);
        // The listener is called only when the user taps a different tab, not by setCurrentTab.
        mTabWidget.setOnTabChangedListener(listener);

        addView(mTabWidget);
    }

    public LanvonixTabWidget getTabWidget() {
        return mTabWidget;
    }

    public void setCurrentTab(int currentTab) {
        if (mTabWidget == null) {
            return;
        }

        mTabWidget.setCurrentTab(currentTab);
    }

    public int getCurrentTab() {
        if (mTabWidget == null) {
            // -1 means setup has not run yet.
            return -1;
        }

        return mTabWidget.getCurrentTab();
    }

    /**
     * 设置红点的显示隐藏
     *
     * @param index      从0开始
     * @param visibility ViewCompat.VISIBLE | ViewCompat.INVISIBLE | ViewCompat.GONE
     */
    public void setRedDotVisibility(int index, int visibility) {
        if (mTabWidget == null) {
            return;
        }

        mTabWidget.setRedDotVisibility(index, visibility);
    }
}
