/*
 * Connects the result screen's views to its fields and click methods. The constructor looks up
 * each required view, stores it on the activity where a field exists, and attaches a debouncing
 * click listener that calls the matching method. unbind undoes this once, clearing the fields and
 * detaching every listener.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CooperationKeTiResultActivity_ViewBinding implements Unbinder {
    private CooperationKeTiResultActivity target;

    /**
     * Each view is held here only so that unbind can detach its listener later.
     */
    private View view2131296566;
    private View view2131298796;
    private View view2131298438;
    private View view2131296732;

    @UiThread
    public CooperationKeTiResultActivity_ViewBinding(CooperationKeTiResultActivity target) {
        // With no explicit source, the window's decor view is searched, so the content view must
        // already be set, as onCreate does by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CooperationKeTiResultActivity_ViewBinding(final CooperationKeTiResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and this description string names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", Button.class);
        view2131296566 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap cannot call clickCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAdd' and method 'clickAdd'");
        target.mAdd = Utils.castView(view, R.id.tv_add, "field 'mAdd'", TextView.class);
        view2131298796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd();
            }
        });

        view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'clickSearchText'");
        target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", TextView.class);
        view2131298438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchText();
            }
        });

        // The delete view has a click method but no field, so the reference kept for unbind is its
        // only storage.
        view = Utils.findRequiredView(source, R.id.delete, "method 'clickDelete'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperationKeTiResultActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancel = null;
        target.mAdd = null;
        target.mSearchText = null;

        // Detaching the listeners stops these views from calling back into an activity whose
        // bindings have been released.
        view2131296566.setOnClickListener(null);
        view2131296566 = null;
        view2131298796.setOnClickListener(null);
        view2131298796 = null;
        view2131298438.setOnClickListener(null);
        view2131298438 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
    }
}
