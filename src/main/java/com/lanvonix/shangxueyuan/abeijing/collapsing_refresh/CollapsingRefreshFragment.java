/*
 * Hosts a collapsing header, a tab indicator and a ViewPager of child fragments under a
 * pull-to-refresh layout. onCreateView inflates the layout and asks the subclass for the titles,
 * header view, fragments and starting page. It then wires the refresh listener and calls
 * doBusiness. The indicator never watches the pager itself; it is driven by a page-change listener
 * that forwards every pager event. A pull to refresh passes the selected page index to the
 * subclass's refresh and closes the refresh animation right away.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing_refresh;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 可折叠标题可刷新的Fragment
 * <p>
 * 目前支持{@link CollapsingToolbarLayout}
 */
@Deprecated
public abstract class CollapsingRefreshFragment extends YXBaseMvpFragment {

    protected AppBarLayout app_bar_layout;
    protected CollapsingToolbarLayout collapsing_layout;

    protected RelativeLayout rl_magic_indicator_title;
    protected MagicIndicator magic_indicator;
    protected ViewPager view_pager;

    /**
     * Title list that the navigator adapter reads live, so clearing and refilling it in
     * updateIndicatorData changes the tabs after notifyDataSetChanged.
     */
    private List<String> mIndicatorDatas;
    protected CommonNavigator commonNavigator;
    protected SmartRefreshLayout smart_refresh;
    protected ComFragmentAdapter mFragmentAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.a_collapsing_refresh_fragment, container, false);
        // Views are built before initRefreshLayout because its listener reads view_pager, and
        // doBusiness runs last, when pager and indicator already exist.
        initViews(inflater, view);
        initRefreshLayout();
        doBusiness();
        return view;
    }

    /**
     * 初始化 view
     */
    private void initViews(LayoutInflater inflater, View view) {
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        collapsing_layout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_layout);
        app_bar_layout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        rl_magic_indicator_title = (RelativeLayout) view.findViewById(R.id.rl_magic_indicator_title);
        magic_indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);

        mIndicatorDatas = new ArrayList<>();
        // Titles must be in the list before the navigator is built, since the adapter's getCount
        // reads it.
        mIndicatorDatas.addAll(initIndicatorTitle());
        magic_indicator.setNavigator(initMagicIndicator());
        // The subclass header is inflated against collapsing_layout and then added to it as a
        // child.
        collapsing_layout.addView(initCollapsingView(inflater, collapsing_layout));
        // The pager is set up after the navigator is attached, because initViewPager calls
        // magic_indicator.onPageSelected.
        initViewPager();
    }

    private void initRefreshLayout() {
        // Content does not take touches while a load or refresh is running.
        smart_refresh.setDisableContentWhenLoading(true);
        smart_refresh.setDisableContentWhenRefresh(true);
        smart_refresh.setOnRefreshListener(refreshLayout -> {
            refresh(view_pager.getCurrentItem());
            // finishRefresh runs as soon as refresh(...) returns, so the animation does not wait
            // for any asynchronous load the subclass starts.
            smart_refresh.finishRefresh();
        });
    }

    /**
     * 初始化指示器
     */
    protected CommonNavigator initMagicIndicator() {
        // Each call makes a new navigator and overwrites commonNavigator; the no-argument
        // updateIndicatorData relies on this to rebuild the tabs.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of a crash.
                return mIndicatorDatas == null ? 0 : mIndicatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mIndicatorDatas.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_999fa7));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
                simplePagerTitleView.setTextSize(16);
                // A tap only moves the pager with smooth scrolling; the highlight then follows
                // through the page-change listener.
                simplePagerTitleView.setOnClickListener(v -> view_pager.setCurrentItem(index, true));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 19dp width set below, with a 4dp
                // height and 2dp corner radius, whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(UIUtil.dip2px(getContext(), 19));
                indicator.setLineHeight(UIUtil.dip2px(getContext(), 4));
                indicator.setRoundRadius(UIUtil.dip2px(getContext(), 2));
                return indicator;
            }
        });
        return commonNavigator;
    }

    /**
     * 初始化ViewPager
     */
    protected void initViewPager() {
        mFragmentAdapter = new ComFragmentAdapter(getChildFragmentManager(), getFragments());
        view_pager.setAdapter(mFragmentAdapter);
        // The start page comes from initCurrentItem (0 by default) and is set before the listener
        // is attached, so the indicator misses it; the onPageSelected call after the listener
        // fixes that.
        view_pager.setCurrentItem(initCurrentItem());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magic_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magic_indicator.onPageScrollStateChanged(state);
            }
        });
        // Syncs the highlight with the start page chosen above.
        magic_indicator.onPageSelected(view_pager.getCurrentItem());
    }

    /**
     * 更新指示器标题数据
     */
    protected void updateIndicatorData(List<String> list) {
        // A null or empty list is ignored, so the tabs keep their old titles.
        if (list != null && !list.isEmpty()) {
            mIndicatorDatas.clear();
            mIndicatorDatas.addAll(list);
            magic_indicator.getNavigator().notifyDataSetChanged();
            // Reselecting the current page after the rebuild keeps the highlighted tab in line
            // with the pager.
            magic_indicator.onPageSelected(view_pager.getCurrentItem());
        }
    }

    /**
     * 重新初始化指示器并刷新
     */
    protected void updateIndicatorData() {
        // Rebuilds the whole navigator from the current mIndicatorDatas without changing the list.
        magic_indicator.setNavigator(initMagicIndicator());
        magic_indicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * 代理方法
     */
    protected void doBusiness() {
    }

    /**
     * viewpager默认选中项
     */
    protected int initCurrentItem() {
        // Default start page is the first one; subclasses override this to open another tab.
        return 0;
    }

    /**
     * 初始化指示器标题
     */
    protected abstract List<String> initIndicatorTitle();

    /**
     * 刷新当前fragment
     */
    protected abstract void refresh(int currentItem);

    /**
     * 初始化 CollapsingToolbarLayout 中的内容 View
     */
    protected abstract View initCollapsingView(LayoutInflater inflater, ViewGroup parent);

    /**
     * 获取viewpager切换fragment
     */
    protected abstract List<Fragment> getFragments();
}
