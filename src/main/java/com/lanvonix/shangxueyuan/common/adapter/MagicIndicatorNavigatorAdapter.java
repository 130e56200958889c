/*
 * Builds the title views and the indicator a CommonNavigator asks for, from its own copy of the
 * IndicatorDO list and the current MagicIndicatorBean. The navigator calls getCount, then
 * getTitleView for each index, then getIndicator. updateData and setConfig change that shared
 * state and call notifyDataSetChanged so the navigator rebuilds. A title is either a plain
 * colour-fading text or a framed text with a red dot, the latter when the item or the config asks
 * for a dot. Each title's click moves the ViewPager to its index, so the list must follow the
 * pager's page order.
 */
package com.lanvonix.shangxueyuan.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip of a MagicIndicator over the same {@link IndicatorDO} list as the pager: one title
 * per page (tapping it turns the pager), styled by a {@link MagicIndicatorBean}, with a line
 * under the selected title. A page whose IndicatorDO asks for it gets a red dot by its title.
 */
public class MagicIndicatorNavigatorAdapter<T extends Fragment> extends CommonNavigatorAdapter {

    /**
     * Not final, because setConfig swaps it. Views already built keep the values read when they
     * were made until the redraw.
     */
    private MagicIndicatorBean mConfig;
    private final ViewPager mViewPager;
    /**
     * The adapter's own list: later changes to the caller's list reach the strip only through
     * updateData.
     */
    private final List<IndicatorDO> mData = new ArrayList<>();

    public MagicIndicatorNavigatorAdapter(MagicIndicatorBean config, ViewPager viewPager) {
        this(config, viewPager, null);
    }

    public MagicIndicatorNavigatorAdapter(MagicIndicatorBean config, ViewPager viewPager, List<? extends IndicatorDO> data) {
        mConfig = config;
        mViewPager = viewPager;
        // A null list gives an empty strip rather than an exception.
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Replaces the tabs with the given list and redraws the strip.
     */
    public void updateData(List<? extends IndicatorDO> data) {
        // Cleared first so the new list replaces the old one instead of adding to it. A null list
        // clears every tab.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public MagicIndicatorBean getConfig() {
        return mConfig;
    }

    /**
     * Restyles the strip with the given colours and sizes.
     */
    public void setConfig(MagicIndicatorBean config) {
        mConfig = config;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        IndicatorDO item = mData.get(index);
        // A per-item colour wins. A value of 0 counts as unset and falls back to the config's
        // normal colour.
        int normalColor = item.getColor() != 0 ? item.getColor() : mConfig.getNormalColor();
        // Half the space goes on each side, so two neighbouring titles sit textSpace apart. For
        // example, textSpace 24 gives padding 12; the cast truncates, so 25 also gives 12.
        int padding = (int) (mConfig.getTextSpace() / 2);
        // The index is captured per title, so each click selects that title's own page.
        View.OnClickListener click = v -> mViewPager.setCurrentItem(index);
        // The config's dot flag puts every title in the dot layout. The dot itself is visible only
        // where the item asks for it, because item.isShowDot() is what is passed on.
        if (item.isShowDot() || mConfig.isShowDot()) {
            return dotTitle(context, item.getName(), normalColor, padding, item.isShowDot(), click);
        }
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(mConfig.getSelectedColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.getTextSize());
        titleView.setText(item.getName());
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setOnClickListener(click);
        return titleView;
    }

    /**
     * A title with room for a red dot at its top right corner.
     */
    private IPagerTitleView dotTitle(Context context, String name, final int normalColor, int padding,
                                     boolean showDot, View.OnClickListener click) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        FrameLayout content = new FrameLayout(context);
        final TextView text = new TextView(context);
        text.setText(name);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.getTextSize());
        text.setTextColor(normalColor);
        text.setGravity(Gravity.CENTER);
        // A 6 dp square, converted to pixels for this screen.
        int dotSize = YXScreenUtil.dpToPxInt(context, 6);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textParams.leftMargin = padding;
        textParams.rightMargin = padding;
        content.addView(text, textParams);
        View dot = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.RED);
        dot.setBackground(shape);
        dot.setVisibility(showDot ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
        dotParams.topMargin = YXScreenUtil.dpToPxInt(context, 8);
        // Pulls the dot into the padding beside the text. For example, padding 30 and dotSize 18
        // give a margin of 12. The value is clamped at 0, so a padding smaller than the dot cannot
        // give a negative margin.
        dotParams.rightMargin = Math.max(0, padding - dotSize);
        content.addView(dot, dotParams);
        titleView.setContentView(content);
        // Both colours are read now, so the listener keeps them even if the config changes before
        // the next redraw.
        final int selectedColor = mConfig.getSelectedColor();
        // Unlike the fading title, this one switches colour at once on select and deselect.
        // onLeave and onEnter are empty, so the colour does not blend during a swipe.
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                text.setTextColor(selectedColor);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                text.setTextColor(normalColor);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        titleView.setOnClickListener(click);
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the config's fixed width instead of matching the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(mConfig.getIndicatorWidth());
        // 3 dp thick with a 1.5 dp radius, half the thickness, so the ends are fully round.
        indicator.setLineHeight(YXScreenUtil.dpToPx(context, 3));
        indicator.setRoundRadius(YXScreenUtil.dpToPx(context, 1.5f));
        // Different interpolators for the two ends make the line stretch and then settle as it
        // moves between titles.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(mConfig.getIndicatorColor());
        return indicator;
    }
}
