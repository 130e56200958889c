/*
 * Abstract base fragment that builds a collapsing header, a tab strip, a view pager of child
 * fragments and a pull-to-refresh wrapper from one layout. onCreateView inflates the layout,
 * registers with RxBus, then runs initViews, initHead, initRefreshLayout and doBusiness in that
 * order. Subclasses supply the tab titles, the child fragments, the header content view and the
 * refresh action. Tab titles live in mIndicatorDatas, which the navigator adapter reads live, so
 * updateIndicatorData can change tabs without building a new navigator. Pulling the refresh header
 * stretches and scales head_extand from a base height measured after the first layout, and pager
 * events are forwarded to the indicator so the two stay in step.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.ComFragmentAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.view.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * description：collapsing_layout，magic_indicator，view_pager，smart_refresh 的父类
 */
public abstract class CollapsingRefreshFragments extends YXBaseMvpFragment implements AppBarLayout.OnOffsetChangedListener {


    /**
     * Backing list for the tab titles. The navigator adapter reads it for both count and text, so
     * it is filled before setNavigator and afterwards only changed in place.
     */
    private List<String> mIndicatorDatas;
    protected ComFragmentAdapter mFragmentAdapter;

    protected AppBarLayout app_bar_layout;
    protected CollapsingToolbarLayout collapsing_layout;
    protected MagicIndicator magic_indicator;
    protected SmartRefreshLayout smart_refresh;
    protected ViewPager view_pager;

    //头部
    public RelativeLayout ll_head;
    /**
     * Subclass-supplied header content; its laid-out height becomes the base height of
     * head_extand.
     */
    private View collapsingView;

    //头部扩张图片
    private int originHeight;
    /**
     * Both values are captured once, inside the post in initHead after layout, and stay 0 until
     * then; originHeight is the base that the drag stretch and scale are computed from.
     */
    private int originWidth;
    public ImageView head_extand;//头部
    /**
     * Makes the non-long-picture branch of setImgView set CENTER_CROP only on its first call;
     * later calls keep whatever scale type the view already has.
     */
    private boolean isFirst = true;
    protected TextView tv_indicator_title;

    private String Startcolor;
    private String endcolor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.a_collapsing_refresh_fragments, container, false);
        // The matching unregister is in onDestroy.
        RxBus.getDefault().register(this);
        // initViews must run first because initHead and initRefreshLayout use the views it binds;
        // doBusiness runs last as a subclass hook once everything is set up.
        initViews(inflater, view);
        initHead();
        initRefreshLayout();
        doBusiness();
        return view;
    }


    private void initViews(LayoutInflater inflater, View view) {
        ll_head = view.findViewById(R.id.ll_head);
        head_extand = view.findViewById(R.id.head_extand);
        tv_indicator_title = view.findViewById(R.id.tv_indicator_title);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        collapsing_layout = view.findViewById(R.id.collapsing_layout);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        // This class is abstract and does not implement onOffsetChanged itself, so each concrete
        // subclass receives the collapse offsets.
        app_bar_layout.addOnOffsetChangedListener(this);
        magic_indicator = view.findViewById(R.id.magic_indicator);
        view_pager = view.findViewById(R.id.view_pager);

        mIndicatorDatas = new ArrayList<>();
        // Titles are copied from the subclass before the navigator is set, because the adapter's
        // getCount and getTitleView read this list.
        mIndicatorDatas.addAll(initIndicatorTitle());

        magic_indicator.setNavigator(initMagicIndicator());


        // The subclass view is appended as the last child of the collapsing layout, so it draws
        // above the layout's existing children.
        collapsingView = initCollapsingView(inflater, collapsing_layout);
        collapsing_layout.addView(collapsingView);

        // The pager is set up last so its initial selection can be pushed to the indicator, which
        // already has its navigator.
        initViewPager();
    }

    private void initRefreshLayout() {
        // Touches on the content are blocked while a refresh or load is running.
        smart_refresh.setDisableContentWhenLoading(true);
        smart_refresh.setDisableContentWhenRefresh(true);
        smart_refresh.setOnRefreshListener(refreshLayout -> {

            // Only the visible page's index is passed, so the subclass refreshes just that tab.
            refresh(view_pager.getCurrentItem());
            // finishRefresh is called as soon as refresh returns, so the header closes right away;
            // any asynchronous work started by refresh does not keep it open.
            smart_refresh.finishRefresh();
        });
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        // post defers the sizing until after layout so collapsingView reports a real height; the
        // image is then made exactly that tall.
        head_extand.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) head_extand.getLayoutParams();
                params.height = collapsingView.getHeight();
                head_extand.setLayoutParams(params);
                originHeight = collapsingView.getHeight();
                originWidth = head_extand.getWidth();
            }
        });
        smart_refresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                float height = originHeight;
                float offSet = offset;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) head_extand.getLayoutParams();
                // The image grows by offset/1.7 above its base height; for example, a 600 px base
                // and a 170 px pull give 600 + 100 = 700 px.
                params.height = (int) (height + offSet / 1.7f);
                head_extand.setLayoutParams(params);

                // This reduces to offset / (2 * originHeight); with a 600 px base and a 170 px
                // offset it is about 0.14, so the image is scaled to about 1.14 on both axes.
                float scale = (originHeight + offSet / 2f - originHeight) / originHeight;
                head_extand.setScaleX(1f + scale);
                head_extand.setScaleY(1f + scale);
            }
        });
    }

    /**
     * Must return the view for the collapsing area; the base class adds the returned view to
     * parent itself.
     */
    protected abstract View initCollapsingView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Called on pull-to-refresh with the pager's current index.
     */
    protected abstract void refresh(int currentItem);


    /**
     * @param isLongPic 是否是自定义长图
     */
    public void setImgView(String imgPath, boolean isLongPic) {
        ViewGroup.LayoutParams layoutParams = head_extand.getLayoutParams();
        if (isLongPic) {
            layoutParams.height = YXScreenUtil.dpToPxInt(mContext, 310);
            head_extand.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            layoutParams.height = YXScreenUtil.dpToPxInt(mContext, 240);
            if (isFirst) {
                head_extand.setScaleType(ImageView.ScaleType.CENTER_CROP);
                isFirst = false;
            }
        }
        head_extand.setLayoutParams(layoutParams);
        GlideApp.with(mContext)
                .load(imgPath)
                .placeholder(R.drawable.shape_head_extand_placeholder)
                .into(head_extand);
    }

    protected CommonNavigator initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mIndicatorDatas == null ? 0 : mIndicatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mIndicatorDatas.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_111a38));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
                simplePagerTitleView.setTextSize(16);
                // Tapping a title smooth-scrolls the pager, and the pager's page listener then
                // moves the indicator.
                simplePagerTitleView.setOnClickListener(v -> view_pager.setCurrentItem(index, true));
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 19 dp line, 4 dp high with 2 dp corners, whatever the
                // width of the title.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initViewPager() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mFragmentAdapter = new ComFragmentAdapter(getChildFragmentManager(), getFragments());
        view_pager.setAdapter(mFragmentAdapter);

        // Subclasses can start on another tab by overriding initCurrentItem; ViewPager clamps
        // out-of-range values to the first or last page.
        view_pager.setCurrentItem(initCurrentItem());

        // setOnPageChangeListener holds a single listener, so a later call to it replaces this
        // forwarding; listeners added with addOnPageChangeListener are unaffected.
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
        // The setCurrentItem call above runs before this listener exists, so the indicator is told
        // the initial page explicitly here.
        magic_indicator.onPageSelected(view_pager.getCurrentItem());
    }

    protected int initCurrentItem() {
        return 0;
    }

    /**
     * A null or empty list is ignored and the old tabs stay. Otherwise the titles are replaced in
     * place, the navigator rebuilds its title views from them, and the current page is selected
     * again so the highlight lands on the right tab; the pager's fragments are not touched.
     */
    protected void updateIndicatorData(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        mIndicatorDatas.clear();
        mIndicatorDatas.addAll(list);
        IPagerNavigator magicIndicator = magic_indicator.getNavigator();
        magicIndicator.notifyDataSetChanged();
        magic_indicator.onPageSelected(view_pager.getCurrentItem());
    }

    protected abstract List<String> initIndicatorTitle();

    protected abstract List<Fragment> getFragments();


    /**
     * Hook run at the end of onCreateView once all views are set up; empty by default.
     */
    protected void doBusiness() {

    }

}
