/*
 * Wires ResultFragment to its inflated layout. The constructor looks up each required view by id,
 * stores the typed ones in the fragment's fields, and attaches debounced click listeners that call
 * clickCancel, clickSearchText and clickDelete. unbind reverses this by nulling the fields and
 * listeners; it may run only once.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ResultFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so it also records whether the bindings are still live.
     */
    private ResultFragment target;

    /**
     * Kept only so unbind can clear their click listeners.
     */
    private View cancelView;
    private View searchTextView;
    private View deleteView;

    @UiThread
    public ResultFragment_ViewBinding(final ResultFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the message names the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", ImageButton.class);
        cancelView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap finishes
        // the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'clickSearchText'");
        target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", TextView.class);
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchText();
            }
        });
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // The delete view has no field; only its click is bound.
        deleteView = Utils.findRequiredView(source, R.id.delete, "method 'clickDelete'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ResultFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCancel = null;
        target.mSearchText = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        // Clearing listeners stops the views from holding the fragment after unbind.
        cancelView.setOnClickListener(null);
        cancelView = null;
        searchTextView.setOnClickListener(null);
        searchTextView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
