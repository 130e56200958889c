/*
 * Builds a screen from up to three child fragments placed in the top, pin and bottom containers of
 * one layout, wrapped in a pull-to-refresh layout. When the activity is created, views are looked
 * up, the refresh listener is set and then content is added, in that order, because the later
 * steps use the fields the first one fills. Subclasses supply each section through the three
 * abstract factory methods, and a null result hides that container. A pull to refresh fans out to
 * whichever sections exist.
 */
package com.lanvonix.shangxueyuan.abeijing.collapsing;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;

public abstract class CollapsingRefreshFragment_v2 extends CollapsingBaseFragment {

    /**
     * Tags let sections restored by the child fragment manager be found and removed before fresh
     * ones are added.
     */
    private static final String TAG_TOP = "top";
    private static final String TAG_PIN = "pin";
    private static final String TAG_BOTTOM = "bottom";
    protected SmartRefreshLayout smart_refresh;
    protected CollapsingToolbarLayout collapsing_layout;
    protected AppBarLayout app_bar_layout;
    protected FrameLayout v_top_container;
    protected FrameLayout v_pin_container;
    protected FrameLayout v_bottom_container;
    protected CollapsingBaseFragment mTopFragment;
    protected CollapsingBaseFragment mPinFragment;
    protected CollapsingBaseFragment mBottomFragment;

    /**
     * Behavior the app bar layout had in the inflated layout, kept so collapsing can be switched
     * off by clearing it and back on by restoring it.
     */
    protected CoordinatorLayout.Behavior mCurrentBehavior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a_collapsing_refresh_fragment_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        initRefreshLayout();
        initContent();
    }

    private void initViews(View view) {
        smart_refresh = view.findViewById(R.id.smart_refresh);
        collapsing_layout = view.findViewById(R.id.collapsing_layout);
        app_bar_layout = view.findViewById(R.id.app_bar_layout);
        v_top_container = view.findViewById(R.id.v_top_container);
        v_pin_container = view.findViewById(R.id.v_pin_container);
        v_bottom_container = view.findViewById(R.id.v_bottom_container);
        mCurrentBehavior = ((CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams()).getBehavior();
    }

    /**
     * The layout params are written back with setLayoutParams so the new scroll flags take effect
     * on the next layout.
     */
    protected void setCollapsingScrollFlags(int scrollFlags) {
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsing_layout.getLayoutParams();
        lp.setScrollFlags(scrollFlags);
        collapsing_layout.setLayoutParams(lp);
        ViewGroup.LayoutParams layoutParams = collapsing_layout.getLayoutParams();
    }

    /**
     * Expands the app bar before the behavior is swapped, and the swap is posted, so it runs later
     * on the UI thread rather than during this call.
     */
    protected void setCollapsingEnable(boolean enable) {
        app_bar_layout.setExpanded(true);
        app_bar_layout.post(() -> {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = enable ? mCurrentBehavior : null;
            layoutParams.setBehavior(behavior);
            app_bar_layout.setLayoutParams(layoutParams);
        });

    }

    private void initRefreshLayout() {
        smart_refresh.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        smart_refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        // refresh() runs synchronously and the spinner is finished as soon as it returns, so any
        // asynchronous loading inside the sections is not awaited.
        smart_refresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            smart_refresh.finishRefresh();
        });
    }

    protected void initContent() {
        FragmentManager cfm = getChildFragmentManager();
        // After a state restore the old section fragments already exist under the same tags, and
        // removing them first keeps one section in each container.
        removeRestoredSections(cfm);
        FragmentTransaction transaction = cfm.beginTransaction();
        mTopFragment = initTopCollapsingFragment();
        if (mTopFragment != null) {
            transaction.add(R.id.v_top_container, mTopFragment, TAG_TOP);
        } else {
            v_top_container.setVisibility(View.INVISIBLE);
        }
        mPinFragment = initPinFragment();
        if (mPinFragment != null) {
            transaction.add(R.id.v_pin_container, mPinFragment, TAG_PIN);
        } else {
            v_pin_container.setVisibility(View.INVISIBLE);
        }
        mBottomFragment = initBottomContentFragment();
        if (mBottomFragment != null) {
            transaction.add(R.id.v_bottom_container, mBottomFragment, TAG_BOTTOM);
        } else {
            v_bottom_container.setVisibility(View.INVISIBLE);
        }
        // commit is asynchronous, so the sections attach after this method returns and subclasses
        // can still configure them before their views are built.
        transaction.commit();
    }

    private void removeRestoredSections(FragmentManager cfm) {
        FragmentTransaction stale = cfm.beginTransaction();
        for (String tag : new String[]{TAG_TOP, TAG_PIN, TAG_BOTTOM}) {
            Fragment old = cfm.findFragmentByTag(tag);
            if (old != null) {
                stale.remove(old);
            }
        }
        // commitNow applies the removals at once, before the add transaction is begun.
        stale.commitNow();
    }

    protected abstract CollapsingBaseFragment initTopCollapsingFragment();

    protected abstract CollapsingBaseFragment initPinFragment();

    protected abstract CollapsingBaseFragment initBottomContentFragment();

    /**
     * Null sections are skipped, so a screen with only a bottom section refreshes just that one.
     */
    @Override
    public void refresh() {
        if (mTopFragment != null) {
            mTopFragment.refresh();
        }
        if (mPinFragment != null) {
            mPinFragment.refresh();
        }
        if (mBottomFragment != null) {
            mBottomFragment.refresh();
        }
    }
}
