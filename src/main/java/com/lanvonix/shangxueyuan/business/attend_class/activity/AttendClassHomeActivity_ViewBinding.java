/*
 * Binds AttendClassHomeActivity's views by id. The one-argument constructor searches the window's
 * decor view. The two-argument constructor assigns each field from the given root and attaches a
 * debounced click on the notice row that calls clickMobileSilent. unbind reverses this by nulling
 * the fields and detaching the listener, and a second unbind throws.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * AttendClassHomeActivity_ViewBinding is a class for attend class home activity layout binding view.
 * */


public class AttendClassHomeActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind; unbind uses it as its guard against running
     * twice.
     */
    private AttendClassHomeActivity target;

    /**
     * Kept so unbind can detach the click listener from the notice row.
     */
    private View mobileSilentClickView;

    public AttendClassHomeActivity_ViewBinding(AttendClassHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendClassHomeActivity_ViewBinding(final AttendClassHomeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the string only names the
        // field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        // One view serves both the field and the click handler, so it is looked up once and then
        // cast for the field.
        View ll_mobile_silent = Utils.findRequiredView(source, R.id.ll_mobile_silent, "field 'mMobileSilentView' and method 'clickMobileSilent'");
        target.mMobileSilentView = Utils.castView(ll_mobile_silent, R.id.ll_mobile_silent, "field 'mMobileSilentView'", LinearLayout.class);
        mobileSilentClickView = ll_mobile_silent;
        // The debouncing listener filters rapid repeat clicks before clickMobileSilent runs.
        ll_mobile_silent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMobileSilent();
            }
        });

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);

        // Bound as a plain View with no cast, because only its visibility is used.
        target.layout_do_play = Utils.findRequiredView(source, R.id.layout_do_play, "field 'layout_do_play'");

        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);

    }

    @Override
    public void unbind() {
        AttendClassHomeActivity target = this.target;
        // A second call fails fast, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mMobileSilentView = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mRefreshLayout = null;
        target.layout_do_play = null;
        target.iv_bg = null;

        // Detaching the listener stops the view from holding a reference to the activity after
        // unbind.
        mobileSilentClickView.setOnClickListener(null);
        mobileSilentClickView = null;
    }
}
