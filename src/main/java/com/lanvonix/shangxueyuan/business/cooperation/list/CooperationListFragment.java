/*
 * Hosts three tabs of cooperation-group lists (ALL, JOIN, MANAGE), each a CooperationPageFragment,
 * plus a toolbar, a banner for pending join requests and a full-screen empty view. The view
 * model's LiveData drives the banner. onResume and tabChanged both ask the view model for the
 * request count and tell every page to reload. Pages answer through CoopEmptyEvent on the
 * EventBus, and onEmptyCoop switches between the empty view and the pager. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.cooperation.CooperationApplyListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopEmptyEvent;
import com.lanvonix.shangxueyuan.business.cooperation.bean.MyCoopType;
import com.lanvonix.shangxueyuan.business.cooperation.square.CoopSquareActivity;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CooperationCreateActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.search.SearchActivity;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CooperationListFragment extends BaseTabFragment {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.has_new_coop)
    View mHasNewCoop;
    @BindView(R.id.new_coop_text)
    TextView mNewCoopText;
    @BindView(R.id.empty_view_total)
    SmartRefreshLayout mEmptyView;
    @BindView(R.id.content_container)
    View mContentView;

    private CooperationListViewModel mViewModel;

    /**
     * Read once in onCreate and applied as the toolbar's top margin in onActivityCreated.
     */
    private int safeInsetTop;

    /**
     * Ordered tab titles and page fragments, filled by initViewPager and shared by the pager
     * adapter, the indicator adapter and refreshCoopData.
     */
    private List<IndicatorDO<CooperationPageFragment>> mPageLists = new ArrayList<>();

    public CooperationListFragment() {
        super(R.layout.fragment_cooperation_list);
    }

    public static CooperationListFragment newInstance() {
        return new CooperationListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must happen before any page posts CoopEmptyEvent, or onEmptyCoop misses it; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        safeInsetTop = LocalDataSource.getSafeInsetTop(getContext());
        mViewModel = ViewModelProviders.of(this).get(CooperationListViewModel.class);
        // Bound to this fragment's lifecycle, so the banner updates only while the fragment is
        // started.
        mViewModel.getCooperationSize().observe(this, this::showWantJoinCoopSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            // The back arrow and finish-on-navigation are set up only when the host is
            // CooperationListActivity; under any other host the toolbar gets no up button.
            if (activity instanceof CooperationListActivity) {
                mToolbar.setNavigationOnClickListener(v -> activity.finish());
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                    supportActionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
        // The cast assumes the toolbar sits in a LinearLayout; the margin pushes it below the top
        // safe inset.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
        layoutParams.topMargin = safeInsetTop;

        initViewPager();
        // Pulling the empty view reloads every page; onEmptyCoop stops the spinner once a page
        // reports back.
        mEmptyView.setOnRefreshListener(refreshLayout -> {
            refreshCoopData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both this call and the page reloads are throttled to one per second, so onResume and
        // tabChanged firing close together do not send duplicate requests.
        mViewModel.requestWantJoinCoopSize();
        refreshCoopData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void tabChanged() {
        mViewModel.requestWantJoinCoopSize();
        refreshCoopData();
    }

    @OnClick(R.id.search)
    void clickSearch() {
        SearchActivity.invoke(getContext(), 3005);
    }

    @OnClick(R.id.cooperation_square)
    void clickCoopSquare() {
        CoopSquareActivity.invoke(getContext());
    }

    @OnClick(R.id.create)
    void clickCreate() {
        // Creating a group requires a completed teacher profile; otherwise a prompt dialog is
        // shown and nothing is opened.
        if (!LocalDataSource.getInstance().getTeacherInfo().isProfile()) {
            DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
            return;
        }
        Intent intent = new Intent(getContext(), CooperationCreateActivity.class);
        startActivity(intent);
    }

    /**
     * A count of zero or less hides the banner. A positive count shows it, sets a click that opens
     * the apply list, and fills the text; for example, 3 gives "3位老师申请加入协作组".
     */
    private void showWantJoinCoopSize(int size) {
        if (size <= 0) {
            mHasNewCoop.setVisibility(View.GONE);
            return;
        }
        mHasNewCoop.setVisibility(View.VISIBLE);
        mHasNewCoop.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, CooperationApplyListActivity.class);
            context.startActivity(intent);
        });
        mNewCoopText.setText(String.format(Locale.getDefault(), "%d位老师申请加入协作组", size));
    }

    private void initViewPager() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The array order fixes the tab order: index 0 is ALL, 1 is JOIN, 2 is MANAGE.
        MyCoopType[] values = {MyCoopType.ALL, MyCoopType.JOIN, MyCoopType.MANAGE};
        for (MyCoopType type : values) {
            mPageLists.add(new IndicatorDO<>(type.getValue(), CooperationPageFragment.newInstance(type)));
        }
        // A limit equal to the page count keeps every page alive off screen, so swiping does not
        // destroy pages that refreshCoopData reloads.
        mViewPager.setOffscreenPageLimit(values.length);

        MagicIndicatorPagerAdapter<CooperationPageFragment> pagerAdapter = new MagicIndicatorPagerAdapter<>(getChildFragmentManager(), mPageLists);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        MagicIndicatorBean indicatorBean = MagicIndicatorBean.Builder(activity)
                .setNormalColor(R.color.color_111a38)
                .setSelectedColor(R.color.color_5293f5)
                .setIndicatorColor(R.color.color_5293f5)
                .build();
        MagicIndicatorNavigatorAdapter<CooperationPageFragment> indicatorNavigatorAdapter = new MagicIndicatorNavigatorAdapter<>(indicatorBean, mViewPager, mPageLists);
        commonNavigator.setAdapter(indicatorNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll in step with the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyCoop(CoopEmptyEvent event) {
        // The refresh spinner is stopped first, whichever way the result goes.
        mEmptyView.finishRefresh();
        if (event.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page's loadData may do nothing: a page ignores the call before its onCreate has run, or
     * within one second of its last load.
     */
    private void refreshCoopData() {
        for (IndicatorDO<CooperationPageFragment> indicatorDO : mPageLists) {
            CooperationPageFragment fragment = indicatorDO.getFragment();
            fragment.loadData();
        }
    }

}
