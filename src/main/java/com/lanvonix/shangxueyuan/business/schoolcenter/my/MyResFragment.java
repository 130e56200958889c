/*
 * Shows a teacher's published resources as a tabbed pager. The hosting activity's MyResViewModel
 * loads the asset types, and each type becomes one tab backed by a MyResPageFragment. onCreate
 * subscribes to the type list. onActivityCreated styles the header, shows a loading dialog and
 * starts the request. showTypeData then either shows the empty view or rebuilds the page list. The
 * page list is handed to both the ViewPager adapter and the indicator's navigator adapter, so both
 * work from the same tabs in the same order.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.customerviews.emptyview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class MyResFragment extends BaseButterKnifeFragment {

    /**
     * Set by MyResFragment_ViewBinding from the inflated layout, and set back to null on unbind.
     */
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    FrameLayout mEmptyView;

    protected TextView mMyPublishRes;
    protected CollapsingToolbarLayout toolbar_layout;
    protected ImageButton mBack;

    protected MyResViewModel mViewModel;

    /**
     * Each entry pairs a tab title with its page fragment; the same list instance is given to both
     * adapters in showTypeData.
     */
    private List<IndicatorDO<LanvonixBaseFragment>> mPageLists = new ArrayList<>();

    public MyResFragment() {
        super(R.layout.fragment_my_publish_res);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the model and the types it has loaded outlive this fragment
        // and are shared with anything else in the same activity.
        mViewModel = newViewModel();
        mViewModel.getTypeLive().observe(this, infoBeans -> showTypeData(infoBeans));
    }

    public void getMyPublishRes() {

        // Sets the header colours, back icon and title in code, whatever the layout declares.
        toolbar_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c5293F5));
        mMyPublishRes.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mBack.setImageResource(R.drawable.svg_back_white);
        mMyPublishRes.setText("我发布的资源");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingDialog();
        getMyPublishRes();
        // The teacher id comes from the activity intent extra "currentTeacherId". The answer
        // arrives through the observer set in onCreate, which also closes the loading dialog.
        mViewModel.requestTypeData(getActivity().getIntent().getStringExtra("currentTeacherId"));

    }


    void clickBack() {
        // Bound to the back button. Clearing the list drops the references to the page fragments
        // before the activity closes.
        mPageLists.clear();
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    /**
     * These protected hooks let a subclass change the page fragment, empty text, colours and view
     * model without touching showTypeData.
     */
    protected LanvonixBaseFragment newFragment(String key) {
        return MyResPageFragment.newInstance(key);
    }

    protected String getEmptyText() { return "您还未发布过资源"; }

    protected String getMyPublishResText() { return "我发布的资源"; }

    protected int getNormalColor() {
        return R.color.white;
    }

    protected int getSelectedColor() { return R.color.white; }

    protected int getIndicatorColor() {
        return R.color.white;
    }

    protected MyResViewModel newViewModel() {
        return ViewModelProviders.of(getActivity()).get(MyResViewModel.class);
    }


    private void showTypeData(List<AssetTypeBean.DataBean> list) {
        Context context = getContext();
        FragmentManager fm = getFragmentManager();
        // The dialog opened in onActivityCreated is closed on every outcome, including the empty
        // case.
        dismissDialog();
        // A missing context or fragment manager means the fragment is no longer attached, and that
        // case is shown like an empty result.
        if (context == null || fm == null || list == null || list.isEmpty()) {
            showEmptyView();
            return;
        }

        hideEmptyView();
        // Old page fragments are removed and committed synchronously, so they are gone before the
        // new adapter adds fragments for the new list.
        if (!mPageLists.isEmpty()) {
            FragmentTransaction tran = fm.beginTransaction();
            for (IndicatorDO<LanvonixBaseFragment> bean: mPageLists) {
                tran.remove(bean.getFragment());
            }
            tran.commitNow();
        }
        mPageLists.clear();
        for (AssetTypeBean.DataBean assetType: list) {
            // Titles are trimmed, then cut to five characters: "  Video Lessons " becomes "Video
            // Lessons", then "Video".
            String title = assetType.getValue().trim();
            if (title.length() > 5) {
                title = title.substring(0, 5);
            }
            // Key "" is the all-types entry that MyResViewModel puts first, so the first tab's
            // page gets an empty asset type.
            mPageLists.add(new IndicatorDO(title, newFragment(assetType.getKey())));
        }

        MagicIndicatorPagerAdapter<LanvonixBaseFragment> pagerAdapter = new MagicIndicatorPagerAdapter(getFragmentManager(), mPageLists);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        MagicIndicatorBean magicIndicatorBean = MagicIndicatorBean.Builder(context)
                .setTextSize(14).setNormalColor(getNormalColor())
                .setSelectedColor(getSelectedColor())
                .setIndicatorColor(getIndicatorColor())
                .build();
        CommonNavigatorAdapter adapter = new MagicIndicatorNavigatorAdapter<LanvonixBaseFragment>(magicIndicatorBean, mViewPager, mPageLists);
        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }


    private void showEmptyView() {
        Context context = getContext();
        if (context == null) return;

        // The EmptyView is built only once; later calls reuse the existing child.
        if (mEmptyView.getChildCount() == 0) {
            EmptyView emptyView = new EmptyView.Builder(context).setTextContent(getEmptyText()).setTopMargin(190).build();
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mEmptyView.addView(emptyView);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        // The empty view and the pager are never visible together; hideEmptyView reverses these
        // three visibilities.
        mViewPager.setVisibility(View.GONE);
        mMagicIndicator.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mMagicIndicator.setVisibility(View.VISIBLE);
    }

}
