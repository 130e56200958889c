/*
 * Hosts the "my activities" screen: a swipeable pager of MyActiveFragment lists, each given a
 * scope string, with a tab strip bound to it and a radio group that switches every list between
 * ongoing and ended. onCreate finds the views, builds only the tabs that the brand settings and
 * the teacher's roles allow, binds pager and indicator, and logs the first tab. Page changes and
 * radio checks fan out to the fragments and to tracking calls. A floating create button can be
 * slid off and back by hideTool and showTool, and a delayed runnable on handlerUp brings it back.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.active.fragment.MyActiveFragment;
import com.lanvonix.shangxueyuan.business.active.presenter.MyActivePresenter;
import com.lanvonix.shangxueyuan.common.adapter.MyViewPagerAdapter;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Acts as click listener for its own buttons and as the radio group's listener, so one onClick
 * switch covers every clickable view id.
 */
public class MyActiveActivity extends YXBaseMvpActivity implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * All five fragments are constructed in initTabs, but only those whose tab is added appear in
     * the pager; onCheckedChanged still addresses them directly.
     */
    private MyActiveFragment fragment1;// 全部
    private MyActiveFragment fragment2;// 我参与的
    private MyActiveFragment fragment3;// 我创建的
    private MyActiveFragment fragment4;// 我管理的
    private MyActiveFragment fragment5;// 我主持的
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter mIndicatorAdapter;
    /**
     * Tab order in this list is the pager order; each entry pairs title, fragment and indicator
     * color, and both the pager adapter and the indicator adapter read it by index.
     */
    List<IndicatorDO> fragments = new ArrayList<>();
    MyViewPagerAdapter viewPagerAdapter;
    private ViewPager viewpager;
    private RadioGroup radioGroup;
    private View iv_back;
    private ImageView iv_create_act;

    /**
     * Duration in milliseconds of the create-button slide animations.
     */
    private static final int TIME_ANIMATION = 500;
    /**
     * Guards postDelayed: the delayed restore is only scheduled while this is false, and the
     * runnable sets it back to true.
     */
    public boolean isToolHide = true;
    @YXPresenterVariable
    protected MyActivePresenter mFetcher;
    /**
     * Handler that runs the delayed button restore.
     */
    private Handler handlerUp = new Handler();
    private float lastXX;
    private float lastYY;
    /**
     * Stays 0 until the post in initListener runs after layout; showTool and hideTool do nothing
     * while it is 0.
     */
    private int startY1;// 创建按钮在屏幕上的y坐标
    private float viewSlop;
    private int safeInsetTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_my);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        safeInsetTop = LocalDataSource.getSafeInsetTop(this);
        // Runs here and again below; each run finds the back and create views again and applies
        // the create button's visibility again.
        initView();
        viewpager = findViewById(R.id.viewpager);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        magicIndicator = findViewById(R.id.indicator);
        // Must come before initListener, which sets a click listener on iv_guide1 and needs that
        // field filled.
        initGuidView();
        initView();
        initListener();

        // Needs viewpager and magicIndicator already found, since it binds both.
        initTabs();
        AppUtils.getBrowsePage("t_app/pages/yxactivity_myactivity");
        // Logs the event for the first tab at start, because the page change listener is added
        // after the adapter and only reports later page changes.
        selectFragment(0);
    }

    /**
     * Builds the tab list from brand and role checks, then wires the pager adapter, the tab strip
     * and the page listener; any exception is printed, leaving whatever was set up before it.
     */
    private void initTabs() {
        try {
            fragment1 = new MyActiveFragment();
            fragment1.isEnd = false;
            fragment1.mListScope = "all";
            fragment2 = new MyActiveFragment();
            fragment2.isEnd = false;
            fragment2.mListScope = "joined";
            fragment3 = new MyActiveFragment();
            fragment3.isEnd = false;
            fragment3.mListScope = "created";
            fragment4 = new MyActiveFragment();
            fragment4.isEnd = false;
            fragment4.mListScope = "manager";
            fragment5 = new MyActiveFragment();
            fragment5.isEnd = false;
            fragment5.mListScope = "lecturer";
            fragments.add(new IndicatorDO("全部", fragment1, R.color.color_5293f5));
            fragments.add(new IndicatorDO("我参与的", fragment2, R.color.color_5293f5));
            // The created tab depends on the same brand switch that shows the create button in
            // initView.
            if (BrandUtils.isAllowCreateActive()){
                fragments.add(new IndicatorDO("我创建的", fragment3, R.color.color_5293f5));
            }
            // Manager and lecturer tabs can only exist when the activity module has the manager
            // component.
            if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "MANAGER_COMPONENT")) {
                // Becomes true if any listed role is one of the three admin roles; a null or empty
                // list leaves it false. Example: roles [teacher, support-school-admin-level2] add
                // the managed tab.
                boolean isAdmin = false;
                List<String> adminRoles = UserInfoManager.getManager().getTeacherInfo().getAdminRoles();
                if (adminRoles != null && !adminRoles.isEmpty()) {
                    for (String role : adminRoles) {
                        if (role.equals("whole-site-admin") || role.equals("support-school-admin-level1") || role.equals("support-school-admin-level2")) {
                            isAdmin = true;
                        }
                    }
                }
                if (isAdmin) {
                    fragments.add(new IndicatorDO("我管理的", fragment4, R.color.color_5293f5));
                }
                // A job code of 1 adds the hosted tab, independent of the admin check.
                if (UserInfoManager.getManager().getTeacherInfo().getJobCode() == 1){
                    fragments.add(new IndicatorDO("我主持的", fragment5, R.color.color_5293f5));
                }
            }

            viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            for (IndicatorDO fragment : fragments) {
                viewPagerAdapter.addFragment(fragment.getFragment(), fragment.getName());
            }
            viewpager.setAdapter(viewPagerAdapter);
            // One more than the tab count keeps every page alive: with four tabs the limit is 5,
            // so no fragment is destroyed when swiping.
            viewpager.setOffscreenPageLimit(fragments.size() + 1); // 加载所有fragment
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);
            // Reads the fragments list on each call, so count, titles and colors follow whatever
            // tabs were added above.
            mIndicatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView bannerView = new ColorTransitionPagerTitleView(context);
                    bannerView.setNormalColor(ContextCompat.getColor(context, R.color.c111A38));
                    bannerView.setSelectedColor(ContextCompat.getColor(context, R.color.c5293F5));
                    bannerView.setTextSize(16);
                    String title = fragments.get(index).getName();
                    if (!TextUtils.isEmpty(title)) {
                        bannerView.setText(title);
                    }
                    // Clicking a title only moves the pager; the binding below then moves the
                    // indicator to match.
                    bannerView.setOnClickListener(view -> {
                        viewpager.setCurrentItem(index);
                    });
                    int dp1 = UIUtil.dip2px(context, 1);
                    if (index == 11) {
                        bannerView.setPadding(dp1, 0, 0, 0);
                    } else {
                        bannerView.setPadding(dp1, 0, dp1, 0);
                    }
                    return bannerView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    List<Integer> colorList = new ArrayList<>();
                    // One color per tab, in list order, resolved from each entry's color resource
                    // id.
                    for (IndicatorDO indicatorDO : fragments){
                        colorList.add(ContextCompat.getColor(context,indicatorDO.getColor()));
                    }
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than at
                    // the title's width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    Integer[] list = colorList.toArray(new Integer[0]);
                    indicator.setColors(list);
                    indicator.setLineWidth(UIUtil.dip2px(context, 20));
                    indicator.setLineHeight(UIUtil.dip2px(context, 4));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    return indicator;
                }
            };
            commonNavigator.setAdapter(mIndicatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Links pager scrolling and selection to the tab strip so both move together.
            ViewPagerHelper.bind(magicIndicator, viewpager);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ((MyActiveFragment) fragments.get(position).getFragment()).setSelectedPosition(position);
                    selectFragment(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tab title at position to a tracking key, e.g. position 1 titled 我参与的 logs
     * yxactivity_my_myjoinactivity; a title not in the switch logs nothing, and a missing adapter
     * skips logging.
     */
    private void selectFragment(int position) {
        MyViewPagerAdapter ptAdapter = (MyViewPagerAdapter) viewpager.getAdapter();
        if (ptAdapter != null) {
            String name = ptAdapter.getPageTitle(position).toString();
            switch (name){
                case "全部":
                    AppUtils.getButtonClick("yxactivity_my_all","t_app/pages/yxactivity_myactivity");
                    break;
                case "我参与的":
                    AppUtils.getButtonClick("yxactivity_my_myjoinactivity","t_app/pages/yxactivity_myactivity");
                    break;
                case "我创建的":
                    AppUtils.getButtonClick("yxactivity_my_mycreateactivity","t_app/pages/yxactivity_myactivity");
                    break;
                case "我管理的":
                    AppUtils.getButtonClick("yxactivity_my_mymanageactivity","t_app/pages/yxactivity_myactivity");
                    break;
                case "我主持的":
                    AppUtils.getButtonClick("yxactivity_my_myemceeactivity","t_app/pages/yxactivity_myactivity");
                    break;
            }
        }
    }


    /**
     * Shows the create button only when the brand allows creating activities; the field is also
     * needed by initListener and the slide animations.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_create_act = findViewById(R.id.iv_create_act);
        if (BrandUtils.isAllowCreateActive()) {
            iv_create_act.setVisibility(View.VISIBLE);
        } else {
            iv_create_act.setVisibility(View.GONE);
        }
    }

    private View guide_layout, iv_guide1, iv_guide2;

    public void initListener() {
        iv_back.setOnClickListener(this);
        iv_guide1.setOnClickListener(this);
        iv_create_act.setOnClickListener(this);
        // Posting defers the screen-position read until after layout, when getLocationOnScreen
        // returns real coordinates, so startY1 becomes non-zero for a button below the top edge.
        iv_create_act.post(() -> {
            int[] location = new int[2];
            iv_create_act.getLocationOnScreen(location);
            startY1 = location[1];
        });
    }

    /**
     * guide_layout and iv_guide1 are fields, filled here so onClick can hide them.
     */
    private void initGuidView() {
        guide_layout = findViewById(R.id.guide_layout);
        iv_guide1 = findViewById(R.id.iv_guide1);
        // The guide image is stretched to fill its RelativeLayout parent, so a tap anywhere on it
        // dismisses the guide.
        iv_guide1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.history_layout:
            case R.id.history_layout_float:
                //历史活动
                ActiveHistoryActivity.invoke(this);
                break;
            case R.id.iv_create_act:
                // Without a completed profile the dialog is shown and the creation screen is not
                // opened.
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                ActiveCreateActivity.invoke(this);
                break;
            case R.id.iv_guide1:
                iv_guide1.setVisibility(View.GONE);
                guide_layout.setVisibility(View.GONE);
                // Stores false under this user's id, so the guide flag is kept per user.
                SpManager.setFristMyActive(UserInfoManager.getManager().getUserId(), false);
                break;
            case R.id.iv_guagnchang:
                ActiveSquareActivity.invoke(this);
                break;
            // Only the profile check runs here; with a complete profile the click does nothing.
            case R.id.ll_title:
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    return;
                }
                break;
        }
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void invoke(Activity acticity) {
        Intent intent = new Intent(acticity, MyActiveActivity.class);
        acticity.startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_my_act:
                AppUtils.getButtonClick("yxactivity_my_myactivity","t_app/pages/yxactivity_myactivity");
                fragment1.isEnd(false, "all");
                fragment2.isEnd(false, "joined");
                fragment3.isEnd(false, "created");
                if (null != fragment4) {
                    fragment4.isEnd(false, "manager");
                }
                if (null != fragment5) {
                    fragment5.isEnd(false, "lecturer");
                }
                break;
            case R.id.rb_my_act_history:
                AppUtils.getButtonClick("yxactivity_my_historyactivity","t_app/pages/yxactivity_myactivity");
                if (null != fragment1) {
                    fragment1.isEnd(true, "all");
                }
                if (null != fragment2) {
                    fragment2.isEnd(true, "joined");
                }
                if (null != fragment3) {
                    fragment3.isEnd(true, "created");
                }
                if (null != fragment4) {
                    fragment4.isEnd(true, "manager");
                }
                if (null != fragment5) {
                    fragment5.isEnd(true, "lecturer");
                }
                break;
        }
    }


    /**
     * After the delay, marks the state as hidden and slides the create button back into place.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isToolHide = true;
            showTool();
        }
    };

    /**
     * Cancels any pending restore without changing isToolHide.
     */
    public void removeCallbacks() {
        handlerUp.removeCallbacks(runnable);
    }

    /**
     * Restarts the 3000 ms countdown while isToolHide is false, so repeated calls keep pushing the
     * restore back; when it is true nothing is scheduled.
     */
    public void postDelayed() {
        if (!isToolHide) {
            handlerUp.removeCallbacks(runnable);
            handlerUp.postDelayed(runnable, 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending runnable so showTool cannot run after the screen is destroyed.
        handlerUp.removeCallbacks(runnable);
    }

    /**
     * 显示创建活动按钮
     */
    public void showTool() {
        if (startY1==0){
            return;
        }
        // Starts the button at its height plus 64sp below its place and animates to offset 0; e.g.
        // a 48px button with 64sp equal to 168px starts 216px lower.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(iv_create_act, "translationY", iv_create_act.getHeight() + YXScreenUtil.sp2px(MyActiveActivity.this, 64), 0);
        translationY.setDuration(TIME_ANIMATION);
        translationY.start();
    }

    /**
     * 隐藏创建活动按钮
     */
    public void hideTool() {
        if (startY1==0){
            return;
        }
        // Mirror of showTool: moves from offset 0 to the button height plus 64sp, which takes it
        // further down than its own height.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(iv_create_act, "translationY", 0, iv_create_act.getHeight() + YXScreenUtil.sp2px(MyActiveActivity.this, 64));
        translationY.setDuration(TIME_ANIMATION);
        translationY.start();
    }

}
