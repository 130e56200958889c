/*
 * Shows a brand introduction screen: a collapsing header with the brand's image, name and
 * expandable description, above a single tab that pages one subject-list fragment. onCreate
 * inflates the layout, looks up the views, asks the presenter for brand info, builds the tab
 * indicator and pager, then attaches the scroll and back listeners. The presenter reports back
 * through setData, which fills the header from the first returned brand. The tab strip and the
 * ViewPager are kept in step by a page-change listener that forwards paging events to the
 * MagicIndicator, while tab clicks move the pager.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.adapters.SubjectInstroduceListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectResBrandResponse;
import com.lanvonix.shangxueyuan.business.discover.fragment.SubjectListFragment;
import com.lanvonix.shangxueyuan.business.discover.interfaces.SubjectInstroduceContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.SubjectInstroduceListPresenter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@YXCreatePresenter(presenter = SubjectInstroduceListPresenter.class)
public class SubjecRestBrandInstroduceActivity extends YXBaseMvpActivity implements SubjectInstroduceContract.IView, View.OnClickListener{

    /**
     * Intent extra key read in initData to fill mBrandID.
     */
    private final static String BRAND_ID_KEY = "brandId";
    private LinearLayout ll_back;
    private TextView tv_title;
    private SubjectListFragment mSubjectResListFragment;
    @YXPresenterVariable
    private SubjectInstroduceListPresenter mInstroducePresenter;
    private SubjectInstroduceListAdapter mSubjectResourceListAdapter;
    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private AppBarLayout mAppBarLayout;
    private String mBrandID;
    private FrameLayout fl_course_list;
    private TextView diacover_title_tv;
    private ArrayList<String> tabs = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ImageView brand_img_iv;
    private TextView brand_introduce_title;
    private CustomExpandableTextView custom_expandable_view;
    /**
     * Header scroll distance in pixels over which the toolbar title fades in; see the offset
     * listener.
     */
    private float MAX_OFFERT = 300;

    /**
     * Starts the activity from any context with an intent that carries no extras.
     */
    public static void invoke(Context context){
        Intent intent = new Intent(context, SubjecRestBrandInstroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches it.
        // initView in turn has to run before initData and initListener, which use the views it
        // stores.
        setContentView(R.layout.activity_subject_resource_list);
        initView();
        initData();
        initListener();
    }

    private void initListener(){
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when the header is fully expanded and grows negative as
                // it collapses, so the title fades in with scrolling: an offset of -150 gives
                // alpha 0.5 and -300 gives 1.0.
                float alpha = Math.abs(verticalOffset) / MAX_OFFERT;
                tv_title.setAlpha(alpha);
            }
        });

        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids fall through with no
        // effect.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void initView(){
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mViewPager = (ViewPager) findViewById(R.id.brand_introduce_viewpager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.brand_introduce_magicindicator);
        diacover_title_tv = (TextView) findViewById(R.id.diacover_title_tv);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.brand_introduce_appbar_layout);
        brand_img_iv = (ImageView) findViewById(R.id.brand_img_iv);
        brand_introduce_title = (TextView) findViewById(R.id.brand_introduce_title);
        custom_expandable_view = (CustomExpandableTextView) findViewById(R.id.custom_expandable_view);
        fl_course_list = (FrameLayout) findViewById(R.id.fl_course_list);
        // Forwards paging events so the indicator follows swipes. setOnPageChangeListener holds a
        // single listener, so the one set in configMagicIndicatorWithViewPager replaces this one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mMagicIndicator != null){
                    mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mMagicIndicator != null){
                    mMagicIndicator.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mMagicIndicator != null){
                    mMagicIndicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private void initData(){
        mBrandID = getIntent().getStringExtra(BRAND_ID_KEY);

        // Relies on mInstroducePresenter already being non-null here; this class only marks the
        // field with @YXPresenterVariable and never assigns it. The brand data comes back later
        // through setData.
        mInstroducePresenter.requestBrandInfo();
        //tablayout
        initTabLayout();
        //viewpage
        initViewPage();
    }

    /**
     * Adds one fragment, matching the single tab added in initTabLayout, so tab index 0 and page 0
     * refer to the same content.
     */
    private void initViewPage(){
        mSubjectResListFragment = SubjectListFragment.getInstance();
        mFragments.add(mSubjectResListFragment);
        mSubjectResourceListAdapter = new SubjectInstroduceListAdapter(getSupportFragmentManager());
        mSubjectResourceListAdapter.setList(mFragments);
        mViewPager.setAdapter(mSubjectResourceListAdapter);
    }

    private void initTabLayout(){

        // The tab count for the navigator comes from this list, so each entry added here needs a
        // matching fragment in mFragments.
        tabs.add("学科资源");
        configMagicIndicatorWithViewPager(tabs);
    }

    @Override
    public void setData(BaseResponse.Status status, ArrayList<SubjectResBrandResponse.BrandEntity> data) {
        // Only the first brand in the list is shown. A null or empty list leaves the header as
        // inflated, and status is not consulted.
        if (data != null && data.size() > 0){
            SubjectResBrandResponse.BrandEntity entity = data.get(0);
            YXImageLoaderUtil.loadCirclImage(brand_img_iv, entity.getCoverImagePath(), R.color.color_black_333333);
            tv_title.setText(entity.getBrandName());
            diacover_title_tv.setText(entity.getBrandName());
            // The same brand name goes to both the collapsing-header title and the toolbar title
            // that fades in with scrolling.
            custom_expandable_view.setText(entity.getDescription());
        }
    }

    private void configMagicIndicatorWithViewPager(ArrayList<String> tabs){
        CommonNavigator commonNavigatorTitle = new CommonNavigator(this);
        // The navigator asks this adapter for one title view per entry in tabs and for a single
        // shared indicator.
        commonNavigatorTitle.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // index is final so the click listener below can use it to jump the pager straight
                // to the page with the same position as this tab.
                String title = tabs.get(index);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

                simplePagerTitleView.setText(title);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.discover_title_black_textColor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_5293f5));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second argument makes the pager scroll smoothly to the page instead
                        // of jumping.
                        mViewPager.setCurrentItem(index ,true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below (19 dp, 4 dp high,
                // 2 dp corner radius, converted to pixels for this screen) instead of stretching
                // it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5293f5));
                indicator.setLineWidth(UIUtil.dip2px(SubjecRestBrandInstroduceActivity.this, 19));
                indicator.setLineHeight(UIUtil.dip2px(SubjecRestBrandInstroduceActivity.this, 4));
                indicator.setRoundRadius(UIUtil.dip2px(SubjecRestBrandInstroduceActivity.this, 2));
                return indicator;
            }
        });
        // The navigator only draws the tabs; the indicator moves with paging only through the
        // listener set next, which passes each ViewPager event on.
        mMagicIndicator.setNavigator(commonNavigatorTitle);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mMagicIndicator != null){
                    mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mMagicIndicator != null){
                    mMagicIndicator.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mMagicIndicator != null){
                    mMagicIndicator.onPageScrollStateChanged(state);
                }
            }
        });

    }
}
