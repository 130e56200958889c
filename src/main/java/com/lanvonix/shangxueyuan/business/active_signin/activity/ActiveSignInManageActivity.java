/*
 * Screen for managing make-up sign-ins in one segment, shown as two swipeable tabs. Both tabs use
 * ActiveSignInManageFragment with the same course and segment ids. The first tab is built with
 * false and the second with true. Tab labels come from ActiveSegmentReportUtil under the fixed
 * type "sign-in-manage". A page listener records the selected tab in mTabIndex and tells the
 * fragment on that page whether it is the audited list.
 */
package com.lanvonix.shangxueyuan.business.active_signin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportUtil;
import com.lanvonix.shangxueyuan.business.active_signin.fragment.ActiveSignInManageFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.AIndicatorHelper;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 *
 *  补签到管理
 */

public class ActiveSignInManageActivity extends YXBaseMvpActivity implements View.OnClickListener {
    /**
     * Both ids are read from the Intent in onCreate, and a missing extra becomes -1. The
     * single-argument invoke never sets segmentId.
     */
    private long courseId;
    private long segmentId;

    public static final String COURSE_ID = "courseId";
    public static final String SEGMENT_ID = "segmentId";
    private ImageView iv_back;
    String segmentType;
    private ViewPager viewpager;
    private MagicIndicator indicator;
    /**
     * Each entry pairs a tab label with its fragment. The list order decides page order in the
     * pager and the indicator.
     */
    public List<IndicatorDO> mFragments = new ArrayList<>();
    private int mTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_sign_in_manage);
        courseId = getIntent().getLongExtra(COURSE_ID, -1);
        segmentId = getIntent().getLongExtra(SEGMENT_ID, -1);
        // Fixed type selecting row 3 of the report arrays, so the tabs read "未操作" then "已操作".
        segmentType = "sign-in-manage";
        initView();
        initListener();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        initFragment();
    }

    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
    }


    private void initFragment() {
        // The boolean separates the two lists: false for the left, not-yet-handled tab and true
        // for the right, handled tab.
        final ActiveSignInManageFragment mFragment = ActiveSignInManageFragment.getInstance(courseId, segmentId, false);
        final ActiveSignInManageFragment mFragment2 = ActiveSignInManageFragment.getInstance(courseId, segmentId, true);
        mFragments.add(new IndicatorDO(ActiveSegmentReportUtil.getReportLeftTab(segmentType), mFragment));
        mFragments.add(new IndicatorDO(ActiveSegmentReportUtil.getReportRightTab(segmentType), mFragment2));
        MagicIndicatorPagerAdapter mMagicIndicatorPagerAdapter = new MagicIndicatorPagerAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(mMagicIndicatorPagerAdapter);
        // The limit equals the page count, 2, so both fragments are kept alive while swiping and
        // neither is rebuilt.
        viewpager.setOffscreenPageLimit(mFragments.size());
        AIndicatorHelper.initIndicator(this, indicator, viewpager, mFragments);
        viewpager.setCurrentItem(mTabIndex);
        // Registered after setCurrentItem(0), so the listener does not fire for the initial page,
        // and neither fragment gets setHasAudited until the user changes page.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabIndex = position;
                // Only the fragment on the newly selected page is updated: the second fragment
                // gets true and the first gets false.
                if (position == 1) {
                    mFragment2.setHasAudited(true);
                } else {
                    mFragment.setHasAudited(false);
                }
            }
        });
    }

    /**
     * 跳转
     *
     * @param activity  所在activity
     * @param courseId  课程id
     * @param segmentId 环节id
     */
    public static void invoke(Activity activity, long courseId, long segmentId) {
        Intent intent = new Intent(activity, ActiveSignInManageActivity.class);
        // These literal keys equal COURSE_ID and SEGMENT_ID, which onCreate reads.
        intent.putExtra("courseId", courseId);
        intent.putExtra("segmentId", segmentId);
        activity.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param activity  所在activity
     * @param courseId  课程id
     */
    public static void invoke(Activity activity, long courseId) {
        Intent intent = new Intent(activity, ActiveSignInManageActivity.class);
        // Without a segment id the fragments receive -1 as segmentId.
        intent.putExtra(COURSE_ID, courseId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
