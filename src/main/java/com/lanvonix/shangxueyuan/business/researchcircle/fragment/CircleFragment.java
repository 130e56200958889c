/*
 * Hosts the research-circle tab: its layout comes from the constructor, and tabChanged sets the
 * status-bar colour and dark text. When the activity is created, it registers with RxBus and sets
 * a spacer view's height to the stored top safe inset. It then places
 * ResearchCircleFragment.getInstance() in the fragment_circle container and records the page path
 * through AppUtils.getBrowsePage.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.AppUtils;

public class CircleFragment extends BaseTabFragment {


    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    public CircleFragment() {
        super(R.layout.activity_circle);
    }


    @Override
    public void tabChanged() {
        YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
        YXScreenUtil.setStatusBarTransparentBlackText(getActivity());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check stops a second registration when onActivityCreated runs again.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }

        int safeInsetTop = LocalDataSource.getSafeInsetTop();
        View view = findViewById(R.id.view_navigation_bar);
        // The cast needs the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = safeInsetTop;
        view.setLayoutParams(params);

        ResearchCircleFragment instance = ResearchCircleFragment.getInstance();
        // commitAllowingStateLoss does not throw if the state has already been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_circle, instance).commitAllowingStateLoss();

        AppUtils.getBrowsePage("t_app/pages/indexysq");
    }
}
