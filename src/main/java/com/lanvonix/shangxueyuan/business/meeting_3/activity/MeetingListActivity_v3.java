/*
 * Shows the meeting list as two swipeable tabs, hosted and joined, each a MeetingListFragment_v3
 * built from a tab index and linked to a MagicIndicator title bar. The back button closes the
 * screen, and the search bar opens the shared search screen with its own code. The create button
 * opens meeting creation only once the teacher profile is complete, and otherwise shows a profile
 * prompt.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.activity;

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
import com.lanvonix.shangxueyuan.business.meeting_3.fragment.MeetingListFragment_v3;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MeetingListActivity_v3 extends YXBaseMvpActivity {
    /**
     * Tab indexes passed to MeetingListFragment_v3.getInstance and used to pick each tab's title.
     * initIndicatorDatas builds pages only for CREATE and JOIN.
     */
    public static final int TAB_INDEX_ALL = 0;
    public static final int TAB_INDEX_CREATE = 1;
    public static final int TAB_INDEX_JOIN = 2;

    private View iv_back;
    private View ll_search;
    private View fab_create;
    private MagicIndicator indicator;
    private ViewPager viewpager;


    public static void invoke(Context context) {
        Intent intent = new Intent(context, MeetingListActivity_v3.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_activity_list_v3);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        initView();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        ll_search = findViewById(R.id.ll_search);
        fab_create = findViewById(R.id.fab_create);
        indicator = findViewById(R.id.indicator);
        viewpager = findViewById(R.id.viewpager);
        // The views must be found before this call, because it wires the adapter into viewpager
        // and indicator.
        initIndicatorAndViewPager();
    }

    private void initIndicatorAndViewPager() {
        List<IndicatorData> data = initIndicatorDatas();
        IndicatorPagerAdapter adapter = new IndicatorPagerAdapter(getSupportFragmentManager(), data);
        viewpager.setAdapter(adapter);
        // The limit equals the page count, two here, so both tab fragments stay alive when
        // switching tabs instead of being rebuilt.
        viewpager.setOffscreenPageLimit(adapter.getCount());
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the full width of the bar.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new IndicatorNavigatorAdapter(
                IndicatorConfig.Builder(this).build(),
                viewpager,
                data));
        indicator.setNavigator(navigator);
        // Binding keeps the indicator's selected title in step with page swipes and scroll
        // offsets.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    /**
     * 只包含"我主持的"和"我参与的"两个页签
     */
    private List<IndicatorData> initIndicatorDatas() {
        List<IndicatorData> result = new ArrayList<>();
        // The order here sets the page order: position 0 is the hosted tab and position 1 the
        // joined tab, whatever the constant values 1 and 2 are.
        result.add(createIndicatorData(TAB_INDEX_CREATE));
        result.add(createIndicatorData(TAB_INDEX_JOIN));
        return result;
    }

    private IndicatorData createIndicatorData(int tabIndex) {
        IndicatorData<MeetingListFragment_v3> indicatorData = new IndicatorData<>();
        indicatorData.setFragment(MeetingListFragment_v3.getInstance(tabIndex));
        // Any value other than ALL or CREATE falls to the last branch, so TAB_INDEX_JOIN (2) gets
        // the joined title.
        if (tabIndex == TAB_INDEX_ALL) {
            indicatorData.setName("全部");
        } else if (tabIndex == TAB_INDEX_CREATE) {
            indicatorData.setName("我主持的");
        } else {
            indicatorData.setName("我参与的");
        }
        return indicatorData;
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
                SearchActivity.invoke(this, 3008);
                break;
            case R.id.fab_create:
                // Creation requires a completed teacher profile. Otherwise a dialog asks for the
                // profile and the create screen is not opened.
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                } else {
                    MeetingCreateActivity_v3.invokeToCreate(this);
                }
                break;
        }
    }

}
