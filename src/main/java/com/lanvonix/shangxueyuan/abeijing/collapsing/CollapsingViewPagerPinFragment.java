/*
 * Shows a tab indicator above the pages of a bottom ViewPager. Views are looked up when the
 * activity is created, but the navigator and the link to the pager are made only later, when the
 * bottom fragment calls bindViewPager with its pager, page data and config. Until then,
 * setAdjustMode and notifyIndicatorChange have no navigator to work on.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorConfig;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorData;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorNavigatorAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 *  当前类作为CollapsingViewPagerBottomFragment的pin固定部分
 *  在具备展开折叠布局ViewPager布局的情况下使用
 *  用以装填pin部分
 *  之间联动和关联操作的时候, bottom tab的点击和滑动状态 通知本类中的指示器进行改变
 */
public class CollapsingViewPagerPinFragment extends CollapsingBaseFragment {

    private MagicIndicator collapsing_magic_indicator;
    private CommonNavigator commonNavigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by an override of initLayoutId must still contain a view with the
        // collapsing_magic_indicator id.
        return inflater.inflate(initLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        collapsing_magic_indicator = (MagicIndicator) findViewById(R.id.collapsing_magic_indicator);
    }

    /**
     * 该方法在bottom fragment中被逐级向上调用,此时数据数据保证是准备就绪的
     */
    public void bindViewPager(ViewPager pager,
                              List<IndicatorData<CollapsingBaseFragment>> data,
                              IndicatorConfig indicatorConfig) {
        /*配置指示器*/
        commonNavigator = new CommonNavigator(getContext());//只负责指示器部分
        // Starts with adjust mode off; setAdjustMode can change it later and redraws the
        // navigator.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new IndicatorNavigatorAdapter<CollapsingBaseFragment>(indicatorConfig, pager, data));
        collapsing_magic_indicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind passes the pager's scroll and selection events to the indicator so
        // that it follows swipes.
        ViewPagerHelper.bind(collapsing_magic_indicator, pager);
    }

    public void setAdjustMode(boolean adjustMode) {
        commonNavigator.setAdjustMode(adjustMode);
        notifyIndicatorChange();
    }

    public void notifyIndicatorChange() {
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Left empty, since the tabs have no data of their own to reload.
     */
    @Override
    public void refresh() {

    }

    protected int initLayoutId() {
        return R.layout.a_collapsing_type_viewpager_pin_view;
    }
}
