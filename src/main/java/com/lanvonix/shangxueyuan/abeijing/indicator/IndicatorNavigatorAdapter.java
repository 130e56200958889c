/*
 * Feeds a MagicIndicator common navigator: one IndicatorTabView per IndicatorData entry, styled by
 * the shared IndicatorConfig, plus a single line indicator in the indicator colour. A tab tap
 * moves the ViewPager to the same index, so this list must be in the same order as the one given
 * to the pager adapter. updateData replaces the entries and asks the navigator to rebuild.
 */
package com.lanvonix.shangxueyuan.abeijing.indicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 导航条适配器
 */
public class IndicatorNavigatorAdapter<T extends Fragment> extends CommonNavigatorAdapter {

    /**
     * The adapter's own copy of the entries; changes to the caller's list after setData are not
     * seen until updateData is called.
     */
    private List<IndicatorData<T>> mData = new ArrayList<>();
    private IndicatorConfig mConfig;
    private ViewPager mViewPager;

    public IndicatorNavigatorAdapter(@NonNull IndicatorConfig config, @Nullable ViewPager viewPager, @NonNull List<IndicatorData<T>> data) {
        this.mConfig = config;
        this.mViewPager = viewPager;
        setData(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        IndicatorTabView indicatorTabView = new IndicatorTabView(context, mConfig);
        // index is supplied by the navigator in the range 0 to getCount() - 1.
        indicatorTabView.showRedDot(mData.get(index).isShowDot());
        indicatorTabView.setIndicatorText(mData.get(index).getName());
        // With no ViewPager, tabs still show titles and dots, but a tap does nothing.
        if(mViewPager != null) {
            indicatorTabView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        }
        return indicatorTabView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed width set below, 20 dp wide and 4 dp tall with
        // 2 dp corners, instead of following the title width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setColors(mConfig.getIndicatorColor());
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
        return linePagerIndicator;
    }

    private void setData(@NonNull List<IndicatorData<T>> data) {
        this.mData.clear();
        // A null list leaves the adapter empty, with a count of 0.
        if (data != null) {
            this.mData.addAll(data);
        }
    }

    public void updateData(@NonNull List<IndicatorData<T>> data) {
        setData(data);
        // notifyDataSetChanged makes the navigator call getCount and getTitleView again, so new
        // names and dot flags appear.
        notifyDataSetChanged();
    }
}
