/*
 * Fills TapeFragment's four view fields from the inflated layout and sends floating-button clicks
 * to clickFloat, while unbind nulls those fields and detaches the listener. Each lookup throws
 * when its id is absent or of the wrong type.
 */
package com.lanvonix.shangxueyuan.business.tape;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TapeFragment_ViewBinding implements Unbinder {
    private TapeFragment target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View viewFloatingActionButton;

    public TapeFragment_ViewBinding(final TapeFragment target, View source) {
        this.target = target;

        View view;
        target.mBlurryLayout = Utils.findRequiredViewAsType(source, R.id.blurry_layout, "field 'mBlurryLayout'", ConstraintLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'clickFloat'");
        viewFloatingActionButton = view;
        // The debouncing listener drops a repeat click that arrives before the next frame, so one
        // tap does not open two sheets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickFloat();
            }
        });
    }

    @Override
    public void unbind() {
        TapeFragment target = this.target;
        // A second unbind call fails, because the target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBlurryLayout = null;
        target.mToolbar = null;
        target.mViewPager = null;
        target.mMagicIndicator = null;

        viewFloatingActionButton.setOnClickListener(null);
        viewFloatingActionButton = null;
    }
}
