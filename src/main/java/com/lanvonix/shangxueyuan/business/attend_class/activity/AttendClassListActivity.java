/*
 * Lists lessons in three tabs, one AttendClassPageFragment for each AttendClassType: ALL, CREATE
 * and REVIEW. The screen also has a toolbar back button and a search entry. onCreate sets the
 * status bar style, the layout, the view binding and the toolbar, then initViewPager builds the
 * pages and the tab indicator. clickSearch is reached only through the generated view binding.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassType;
import com.lanvonix.shangxueyuan.business.attend_class.fragment.AttendClassPageFragment;
import com.lanvonix.shangxueyuan.business.search.ResultActivity;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * AttendClassListActivity is a class for display attend class list related activity.
 * */


public class AttendClassListActivity extends LanvonixBaseActivity {

    /**
     * Starts the screen without extras, since the tabs depend only on the fixed type list.
     */
    public static void invoke(Context context){
        Intent intent = new Intent(context,AttendClassListActivity.class);
        context.startActivity(intent);
    }

    Toolbar mToolbar;

    MagicIndicator mMagicIndicator;

    ViewPager mViewPager;

    /**
     * Filled once in initViewPager and handed to both adapters, which build the pages and titles
     * from it.
     */
    private List<IndicatorDO<AttendClassPageFragment>> mPageLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar with black text, matching the black back icon set below.
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_attend_class_list);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Runs after ButterKnife.bind, because it uses mViewPager and mMagicIndicator assigned by
        // the view binding.
        initViewPager();
    }

    private void initViewPager(){
        // The order of this array fixes the tab order, and each tab's title comes from the type's
        // getValue.
        AttendClassType[] sourceType = new AttendClassType[]{
                AttendClassType.ALL,
                AttendClassType.CREATE,
                AttendClassType.REVIEW
        };
        for(AttendClassType type : sourceType){
            mPageLists.add(new IndicatorDO<AttendClassPageFragment>(type.getValue(),AttendClassPageFragment.newInstance(type)));
        }

        // With three tabs, a limit of 3 keeps every page alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        MagicIndicatorPagerAdapter adapter = new MagicIndicatorPagerAdapter(getSupportFragmentManager(),mPageLists);
        mViewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        MagicIndicatorBean bean = MagicIndicatorBean.Builder(this)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.color_5293f5)
                .setIndicatorColor(R.color.color_5293f5)
                .build();
        MagicIndicatorNavigatorAdapter navigatorAdapter = new MagicIndicatorNavigatorAdapter(bean,mViewPager,mPageLists);
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator,mViewPager);
    }


    /**
     * Bound to the search view by the view binding. Opens the search on lesson reviews.
     */
    void clickSearch(){
        SearchActivity.invoke(this, ResultActivity.SEARCH_REVIEW_LESSON);
    }

}
