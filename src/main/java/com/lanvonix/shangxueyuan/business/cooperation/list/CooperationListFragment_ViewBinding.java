/*
 * Connects CooperationListFragment's annotated fields and click methods to the views in its
 * layout. The constructor looks up each required view by id, and the lookup throws when a view is
 * missing or has the wrong type. Three clickable views get debouncing listeners that call the
 * fragment's click methods. unbind clears the fields and detaches the listeners; a second call
 * throws.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CooperationListFragment_ViewBinding implements Unbinder {
    private CooperationListFragment target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View searchView;
    private View cooperationSquareView;
    private View createView;

    @UiThread
    public CooperationListFragment_ViewBinding(final CooperationListFragment target, View source) {
        this.target = target;

        // The string names the field in the exception thrown when the id is absent or the view is
        // not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHasNewCoop = Utils.findRequiredView(source, R.id.has_new_coop, "field 'mHasNewCoop'");
        target.mNewCoopText = Utils.findRequiredViewAsType(source, R.id.new_coop_text, "field 'mNewCoopText'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_total, "field 'mEmptyView'", SmartRefreshLayout.class);
        target.mContentView = Utils.findRequiredView(source, R.id.content_container, "field 'mContentView'");
        View view;
        view = Utils.findRequiredView(source, R.id.search, "method 'clickSearch'");
        searchView = view;
        // DebouncingOnClickListener ignores clicks that follow too soon after an accepted one, so
        // a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.cooperation_square, "method 'clickCoopSquare'");
        cooperationSquareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCoopSquare();
            }
        });
        view = Utils.findRequiredView(source, R.id.create, "method 'clickCreate'");
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCreate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperationListFragment target = this.target;
        // target is cleared right after this check, so a repeated unbind always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mHasNewCoop = null;
        target.mNewCoopText = null;
        target.mEmptyView = null;
        target.mContentView = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
        cooperationSquareView.setOnClickListener(null);
        cooperationSquareView = null;
        createView.setOnClickListener(null);
        createView = null;
    }
}
