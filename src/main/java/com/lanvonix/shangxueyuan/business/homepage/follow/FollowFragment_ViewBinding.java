/*
 * Injects FollowFragment's four view fields and the add button's click handler from the inflated
 * layout, and clears them again on unbind. The constructor fails fast through Butter Knife when a
 * required view id is missing from the layout. unbind may run only once.
 */
package com.lanvonix.shangxueyuan.business.homepage.follow;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FollowFragment_ViewBinding implements Unbinder {
    private FollowFragment target;

    private View addView;

    public FollowFragment_ViewBinding(final FollowFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // Kept in a field so unbind can detach the listener later.
        addView = Utils.findRequiredView(source, R.id.add, "method 'OnClickRecommend'");
        // The debouncing listener drops rapid repeat clicks, so a double tap calls
        // OnClickRecommend once.
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickRecommend();
            }
        });
    }

    @Override
    public void unbind() {
        FollowFragment target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
