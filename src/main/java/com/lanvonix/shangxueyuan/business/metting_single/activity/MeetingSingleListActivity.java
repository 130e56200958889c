/*
 * Hosts the meeting list as three swipeable tabs: all, created by me, and joined. Each tab is a
 * list fragment built for its tab index. A ViewPager holds the fragments and a MagicIndicator
 * navigator shows the tab names. Both read the same IndicatorData list and are then bound, so
 * swiping and tapping stay in sync. The header offers back and a search entry; the create button
 * is wired but hidden.
 */
package com.lanvonix.shangxueyuan.business.metting_single.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorConfig;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorData;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.abeijing.indicator.IndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.business.metting_single.fragment.MeetingSingleListFragment;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MeetingSingleListActivity extends YXBaseMvpActivity {

    private View iv_back;
    private View ll_search;
    private View fab_create;

    /**
     * These indices double as page positions because initIndicatorDatas adds them in this order,
     * and each one is passed to its fragment to choose which list it shows.
     */
    public static final int TAB_INDEX_ALL = 0;// 全部
    public static final int TAB_INDEX_CREATE = 1;// 我发起的
    public static final int TAB_INDEX_JOIN = 2;  // 我参与的

    private MagicIndicator indicator;
    private ViewPager viewpager;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, MeetingSingleListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_single_activity_list);
        YXScreenUtil.setStatusBarTransparentBlackText(this); // 透明全屏

        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        ll_search = findViewById(R.id.ll_search);
        fab_create = findViewById(R.id.fab_create);

        indicator = findViewById(R.id.indicator);
        viewpager = findViewById(R.id.viewpager);

        initIndicatorAndViewPager();

        // The click listener stays attached, so making the button visible is enough to enable the
        // create flow.
        fab_create.setVisibility(View.GONE);
    }

    private void initIndicatorAndViewPager() {
        List<IndicatorData> listData = initIndicatorDatas();

        IndicatorPagerAdapter indicatorPagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), listData);
        viewpager.setAdapter(indicatorPagerAdapter);
        // A limit equal to the page count, three here, keeps every tab fragment alive, so
        // switching tabs does not rebuild a list.
        viewpager.setOffscreenPageLimit(indicatorPagerAdapter.getCount());

        CommonNavigator indicatorCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width.
        indicatorCommonNavigator.setAdjustMode(true);
        IndicatorConfig indicatorConfig = IndicatorConfig.Builder(this)
                .build();
        IndicatorNavigatorAdapter navigatorAdapter = new IndicatorNavigatorAdapter(indicatorConfig, viewpager, listData);
        indicatorCommonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(indicatorCommonNavigator);
        // Binding passes ViewPager scroll and selection events to the indicator, so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    private List<IndicatorData> initIndicatorDatas() {
        List<IndicatorData> listData = new ArrayList<>();
        // Insertion order sets page order: position 0 is all, 1 is created, 2 is joined.
        listData.add(createIndicatorData(TAB_INDEX_ALL));
        listData.add(createIndicatorData(TAB_INDEX_CREATE));
        listData.add(createIndicatorData(TAB_INDEX_JOIN));

        return listData;
    }

    private IndicatorData createIndicatorData(int tabIndex) {
        IndicatorData model = new IndicatorData();
        model.setFragment(MeetingSingleListFragment.getInstance(tabIndex));
        // Any index other than the first two falls to the last branch, so index 2 gets the joined
        // title.
        if (tabIndex == TAB_INDEX_ALL) {
            model.setName("全部");
        } else if (tabIndex == TAB_INDEX_CREATE) {
            model.setName("我发起的");
        } else {
            model.setName("我参与的");
        }
        return model;
    }

    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
        ll_search.setOnClickListener(this::onClick);
        fab_create.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                // Opens search with this page's fixed type code.
                SearchActivity.invoke(this, 3006);
                break;
            case R.id.fab_create:
                MeetingSingleCreateActivity.invokeToCreate(this);
                break;
            default:
                break;
        }
    }

}
