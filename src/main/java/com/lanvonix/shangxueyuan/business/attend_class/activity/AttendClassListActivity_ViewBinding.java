/*
 * Binds AttendClassListActivity's toolbar, indicator and pager by id, and wires a debounced click
 * on the search view to clickSearch. The one-argument constructor searches the window's decor
 * view. unbind nulls the fields, detaches the listener, and throws if called twice.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * AttendClassListActivity_ViewBinding is a class for attend class list activity layout binding view.
 * */


public class AttendClassListActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only until unbind, where it also serves as the guard against a second call.
     */
    private AttendClassListActivity target;

    /**
     * Kept only so unbind can remove the search click listener.
     */
    private View searchClickView;

    public AttendClassListActivity_ViewBinding(AttendClassListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendClassListActivity_ViewBinding(final AttendClassListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        // The search view has no field, so it is only looked up to attach the click handler; a
        // missing id throws here.
        View search = Utils.findRequiredView(source, R.id.search, "method 'clickSearch'");
        searchClickView = search;
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSearch();
            }
        });

    }

    @Override
    public void unbind() {
        AttendClassListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        // Detaching the listener releases the view's reference to the activity.
        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
