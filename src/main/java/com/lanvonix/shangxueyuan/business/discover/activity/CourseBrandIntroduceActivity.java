/*
 * Shows one brand's introduction page. onCreate reads a brand id from the launching Intent, passes
 * it to the presenter to fetch brand info, and places a course list fragment for the same id into
 * the fl_course_list container. The presenter reports back through setData, which fills the round
 * cover image, both title views and the expandable description. Scrolling the app bar fades the
 * toolbar title in, and pull-to-refresh asks both the presenter and the fragment to reload.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandIntroduceDataBean;
import com.lanvonix.shangxueyuan.business.discover.fragment.CourseResListFragment;
import com.lanvonix.shangxueyuan.business.discover.interfaces.BrandIntroduceContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.BrandInstroducePresenter;

@YXCreatePresenter(presenter = BrandInstroducePresenter.class)
public class CourseBrandIntroduceActivity extends YXBaseMvpActivity implements BrandIntroduceContract.IView, View.OnClickListener {
    /**
     * Intent extra key written by every invoke overload and read back in initData; the brand id
     * reaches this screen only through it.
     */
    private static final String BRAND_ID_KEY="brandId";
    /**
     * Not assigned anywhere in this class, yet initData and the refresh listener call it, so it
     * must already be set when onCreate reaches initData.
     */
    @YXPresenterVariable
    private BrandInstroducePresenter mInstroducePresenter;
    private AppBarLayout mAppBarLayout;
    /**
     * Collapse distance in pixels at which the title becomes fully opaque.
     */
    private float MAX_OFFERT=300f;
    private LinearLayout ll_back;
    private ImageView  brand_img_iv;
    private TextView tv_title;
    private TextView brand_introduce_title;
    private SmartRefreshLayout smart_refresh;
    private CustomExpandableTextView custom_expandable_view;
    private FrameLayout fl_course_list;
    private String mBrandID;
    private CourseResListFragment mCourseResListFragment;
    private TextView diacover_title_tv;

    /**
     * Builds the Intent from the fragment's host activity but starts it through the fragment
     * itself.
     */
    public static void invoke(Fragment fragment, String brandId){
        Intent intent = new Intent(fragment.getActivity(), CourseBrandIntroduceActivity.class);
        intent.putExtra(BRAND_ID_KEY,brandId);
        fragment.startActivity(intent);
    }

    public static void invoke(Context context, String brandId){
        Intent intent = new Intent(context, CourseBrandIntroduceActivity.class);
        intent.putExtra(BRAND_ID_KEY,brandId);
        context.startActivity(intent);
    }

    public static void invoke(Activity activity, String brandId){
        Intent intent = new Intent(activity, CourseBrandIntroduceActivity.class);
        intent.putExtra(BRAND_ID_KEY,brandId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_instroduce);
        // Views are looked up first because initData and initListener both touch them.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses,
                // so an offset of -150 gives 150 / 300 = 0.5 alpha.
                float alpha = Math.abs(verticalOffset) / MAX_OFFERT;
                tv_title.setAlpha(alpha);
            }
        });
        ll_back.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(refreshLayout -> {
            // The spinner is closed at once rather than when the new data arrives, and the header
            // and the course list reload side by side.
            smart_refresh.finishRefresh();
            mInstroducePresenter.requestBrandInfo();
            mCourseResListFragment.onFresh();
        });
    }


    @Override
    public void onClick(View view) {
        // The back row is the only view registered with this listener.
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    private void initView(){
        smart_refresh           = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        ll_back                 = (LinearLayout) findViewById(R.id.ll_back);
        tv_title                = (TextView) findViewById(R.id.tv_title);
        diacover_title_tv       = (TextView) findViewById(R.id.diacover_title_tv);
        mAppBarLayout           = (AppBarLayout) findViewById(R.id.brand_introduce_appbar_layout);
        brand_img_iv            = (ImageView) findViewById(R.id.brand_img_iv);
        brand_introduce_title   = (TextView) findViewById(R.id.brand_introduce_title);
        custom_expandable_view  = (CustomExpandableTextView) findViewById(R.id.custom_expandable_view);
        fl_course_list  = (FrameLayout) findViewById(R.id.fl_course_list);
    }

    private void initData() {
        // If the extra is missing this is null, and null is then handed to both the presenter and
        // the fragment as it is.
        mBrandID = getIntent().getStringExtra(BRAND_ID_KEY);
        mInstroducePresenter.setBrandId(mBrandID);
        mInstroducePresenter.requestBrandInfo();
        // Runs after mBrandID is set because the fragment is built with that id.
        initCourseList();
    }

    @Override
    public void setData(BaseResponse.Status status, BrandIntroduceDataBean data) {
        // The status is not read, and a null bean leaves every view as it was. Both title views
        // get the same brand name.
        if(data != null){
            YXImageLoaderUtil.loadCirclImage(brand_img_iv, data.getCoverImagePath(), R.color.color_black_333333);
            tv_title.setText(data.getBrandName());
            diacover_title_tv.setText(data.getBrandName());
            custom_expandable_view.setText(data.getDescription());
        }
    }

    private void initCourseList() {
        // The fragment receives this screen's brand id. The other arguments are fixed values.
        mCourseResListFragment = CourseResListFragment.getInstance(257,mBrandID, "other", "" ,"");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out whatever sits in the container. commit only schedules the change, and
        // the refresh listener later reuses this same instance.
        transaction.replace(R.id.fl_course_list,mCourseResListFragment);
        transaction.commit();
    }
}
