/*
 * Draws one navigator tab from the a_common_indicator_layout layout: a title text and a red-dot
 * view. The navigator calls onEnter and onLeave during a swipe and onSelected and onDeselected
 * when a page settles. Each of these switches the title between the config's normal and selected
 * colours, and during a swipe the switch happens at the halfway point.
 */
package com.lanvonix.shangxueyuan.abeijing.indicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 导航条内部的标签布局
 */
public class IndicatorTabView extends CommonPagerTitleView {

    private View v_indicator_red_dot;
    private TextView mTextView;
    private IndicatorConfig mConfig;

    /**
     * Swipe progress at which the colour flips: with 0.5, a tab leaving at 0.4 stays in the
     * selected colour, and at 0.6 it turns to the normal colour.
     */
    private float mChangePercent = 0.5f;

    public IndicatorTabView(Context context, @NonNull IndicatorConfig config) {
        super(context);
        mTextView = new TextView(context);
        mConfig = config;

        // 10 dp of space on each side of the title, none above or below.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);

        setContentView(R.layout.a_common_indicator_layout);

        mTextView = (TextView) findViewById(R.id.tv_indicator_title);
        v_indicator_red_dot = findViewById(R.id.v_indicator_red_dot);
        // The config's text size is applied in dp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.getTextSize());
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= mChangePercent) {
            mTextView.setTextColor(mConfig.getNormalColor());
        } else {
            mTextView.setTextColor(mConfig.getSelectedColor());
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            mTextView.setTextColor(mConfig.getSelectedColor());
        } else {
            mTextView.setTextColor(mConfig.getNormalColor());
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTextView.setTextColor(mConfig.getSelectedColor());
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTextView.setTextColor(mConfig.getNormalColor());
    }

    public void setIndicatorText(String indicatorText) {
        mTextView.setText(indicatorText);
    }

    public void showRedDot(boolean show) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space in the tab layout.
        v_indicator_red_dot.setVisibility(show ? VISIBLE : GONE);
    }
}
