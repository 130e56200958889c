/*
 * Member management screen for a course, built from intent extras: course id, whether applications
 * need audit, the pending audit count and a detail bean. With audit required it shows two tabs in
 * a ViewPager with a MagicIndicator (pending review at index 0, members at index 1); otherwise it
 * shows only the members tab. updateTabTitle rewrites tab labels with counts and toggles the right
 * title button, and that button asks the presenter to pass all pending members. On success the
 * button is hidden and an ActMemberManageEvent is posted on RxBus.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.event.ActMemberManageEvent;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActMemberFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActReviewListFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces.ActReviewListViaRejectContract;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActReviewListViaRejectPresenter;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;
import com.lanvonix.shangxueyuan.business.tape.child.TapeRound;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@YXCreatePresenter(presenter = ActReviewListViaRejectPresenter.class)
public class ActMemberManageActivity extends YXBaseMvpActivity
        implements View.OnClickListener, ActReviewListViaRejectContract.IView {

    private ImageView iv_back;
    private TextView mRight;

    private MagicIndicator indicator;
    private ViewPager viewpager;

    private ActDetailBean.DataBean dataBean;
    /**
     * -1 when the intent has no course id extra.
     */
    private long courseId;
    /**
     * 重点字段viewpager tabindex
     */
    private int mTabIndex = 0;

    /**
     * List order is tab order; updateTabTitle relies on index 0 being the review tab when audit is
     * required and the members tab otherwise.
     */
    public List<IndicatorDO> mFragments = new ArrayList<>();

    @YXPresenterVariable
    ActReviewListViaRejectPresenter mViaRejectPresenter;

    /**
     * Chooses between the two-tab and one-tab layouts, and gates every use of the right button.
     */
    private boolean isApplyAuditRequired;
    public static final String AUDIT_REQUIRED = "isApplyAuditRequired";
    public static final String DATA = "data";
    public static final String COURSE_ID = "courseId";
    public static final String AUDIT_CONT = "memberAuditingCount";
    private TextView tv_indicator_title;
    /**
     * -1 if the extra is missing; it is only used to pick the opening tab.
     */
    private int memberAuditingCount;

    /**
     * Label templates whose %d is filled with a count, starting at 0 until updateTabTitle supplies
     * real numbers.
     */
    String mTypeLeft = "待审核(%d)";
    String mTypeRight = "活动成员(%d)";
    /**
     * Last pending count reported for the review tab; it decides whether the right button
     * reappears when the user swipes back to tab 0.
     */
    private int countLeft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops the same activity from being registered twice with RxBus.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_act_member_manage);
        courseId = getIntent().getLongExtra(COURSE_ID, -1);
        isApplyAuditRequired = getIntent().getBooleanExtra(AUDIT_REQUIRED,false);
        memberAuditingCount = getIntent().getIntExtra(AUDIT_CONT,-1);
        dataBean = (ActDetailBean.DataBean) getIntent().getSerializableExtra(DATA);
        // initView must run first, because initListener attaches listeners to views it finds.
        initView();
        initListener();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mRight = (TextView) findViewById(R.id.title_default_right);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        tv_indicator_title = (TextView) findViewById(R.id.tv_indicator_title);
        initFragment();
    }

    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
        mRight.setOnClickListener(this::onClick);
    }

    private void initFragment() {
        // Both fragments are created even when only the members fragment is used.
        ActReviewListFragment reviewFragment = ActReviewListFragment.getInstance(courseId);
        ActMemberFragment actMemberFragment = ActMemberFragment.getInstance(courseId, dataBean);
        if(isApplyAuditRequired){
            mFragments.add(new IndicatorDO(String.format(mTypeLeft,0), reviewFragment));
            mFragments.add(new IndicatorDO(String.format(mTypeRight,0), actMemberFragment));
        }else{
            mFragments.add(new IndicatorDO(String.format(mTypeRight,0), actMemberFragment));
        }

        MagicIndicatorPagerAdapter pagerAdapter = new MagicIndicatorPagerAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(pagerAdapter);
        // Setting the limit to the tab count keeps every fragment alive instead of recreating it
        // on swipe.
        viewpager.setOffscreenPageLimit(mFragments.size());
        initIndicator(this, indicator, viewpager, mFragments);
        // Opens on the members tab when audit is required but nothing is pending: a count of 0 (or
        // -1 from a missing extra) gives tab 1, while a count of 3 gives tab 0 (mTabIndex).
        if(isApplyAuditRequired && memberAuditingCount <=0){
            viewpager.setCurrentItem(1);
        }else{
            viewpager.setCurrentItem(mTabIndex);
        }
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabIndex = position;
                // The audit button appears only on the review tab and only while the last reported
                // pending count is above zero.
                if(isApplyAuditRequired && (mTabIndex == 0) && countLeft > 0 ) {
                    mRight.setVisibility(View.VISIBLE);
                }else{
                    mRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
    /**
     * With audit required, isLeft true updates the review tab (index 0) and the button, and false
     * updates the members tab (index 1). Without audit, the size always goes to index 0 and isLeft
     * is ignored. Example: audit required, isLeft true, size 3 gives label "待审核(3)" and shows the
     * button.
     */
    public void updateTabTitle(boolean isLeft,int size){
        if(isApplyAuditRequired){
            if(isLeft){
                countLeft = size;
                mFragments.get(0).setName(String.format(mTypeLeft,size));
                //无数据审核按钮隐藏
                if(size > 0){
                    mRight.setVisibility(View.VISIBLE);
                }else{
                    mRight.setVisibility(View.GONE);
                }
            }else{
                // Index 1 exists only in the two-tab case, which this branch guarantees.
                mFragments.get(1).setName(String.format(mTypeRight,size));
            }
        }else{
            /**
             * 不需要审核的顶部只有一个活动成员
             */
            mRight.setVisibility(View.GONE);
            mFragments.get(0).setName(String.format(mTypeRight,size));
        }
        // Makes the navigator rebuild its title views through getTitleView, so the new names are
        // shown.
        indicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * dataBean is read back with getSerializableExtra, so it travels through the intent in
     * serialized form.
     */
    public static void invoke(Activity activity, long courseId, boolean applyAuditRequired, int memberAuditingCount, ActDetailBean.DataBean dataBean) {
        Intent intent = new Intent(activity, ActMemberManageActivity.class);
        intent.putExtra(COURSE_ID,courseId);
        intent.putExtra(AUDIT_REQUIRED,applyAuditRequired);
        intent.putExtra(AUDIT_CONT,memberAuditingCount);
        intent.putExtra(DATA,dataBean);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_default_right:
                // Requests the "all-pass" audit for this course; the result arrives through
                // onSuccess or onFail.
                mViaRejectPresenter.memberAudit(courseId, 1L,"all-pass");
                break;
        }
    }

    @Override
    public void onSuccess() {
        mRight.setVisibility(View.GONE);
        // The event is posted only after the audit succeeds.
        RxBus.getDefault().post(new ActMemberManageEvent());
    }

    @Override
    public void onFail(String requestCode, String errorMsg) {
        ToastManager.showMsgSystem(errorMsg);
    }

    /**
     * Builds a CommonNavigator whose tab titles and underline depend on whether there are one or
     * two entries, then binds it to the pager so that scrolling and tapping stay in sync.
     */
    public void initIndicator(Context context, MagicIndicator indicator, ViewPager viewpager, List<IndicatorDO> indicators) {
        CommonNavigator navigator = new CommonNavigator(context);
        if(indicators.size() == 2){
            // Adjust mode spreads the two titles evenly across the width.
            navigator.setAdjustMode(true);
        }
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indicators == null ? 0 : indicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(indicators.get(index).getName());
                // With a single tab, the navigator title is made transparent and the name is shown
                // in tv_indicator_title instead. With two tabs, tv_indicator_title is hidden by
                // making its text transparent.
                if(indicators.size() == 1){
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.transparent));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.transparent));
                    tv_indicator_title.setText(indicators.get(index).getName());
                    tv_indicator_title.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
                }else{
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_111a38));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.c5293F5));
                    tv_indicator_title.setTextColor(ContextCompat.getColor(context, R.color.transparent));
                }
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(v -> {
                    // Tapping a title moves the pager to that tab with a smooth scroll.
                    viewpager.setCurrentItem(index, true);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With one tab no underline indicator is drawn.
                if(indicators.size() == 1){
                    return null;
                }else{
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setColors(context.getResources().getColor(R.color.color_5293f5));
                    // The line is a fixed 20dp wide, 4dp high, with 2dp rounded corners, each
                    // converted to pixels for this context.
                    indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                    indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                    return indicator;
                }
            }
        };
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewpager);
        // Outline clipping needs API 21+; the outline provider is installed only if the pager is
        // not already clipping to an outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (viewpager.getClipToOutline() == false) {
                viewpager.setOutlineProvider(new TapeRound());
                viewpager.setClipToOutline(true);
            }
        }
    }
}
