/*
 * Wires SchoolNoticeDetailActivity's view fields to their layout ids and clears them again on
 * unbind; ButterKnife.bind in the activity creates this binding.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class SchoolNoticeDetailActivity_ViewBinding implements Unbinder {
    private SchoolNoticeDetailActivity target;

    @UiThread
    public SchoolNoticeDetailActivity_ViewBinding(SchoolNoticeDetailActivity target) {
        // The one-argument form searches the activity's whole window by taking its decor view as
        // the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolNoticeDetailActivity_ViewBinding(SchoolNoticeDetailActivity target,
            View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view is
        // of another type, so a layout change shows up at bind time rather than as a later null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.rv_files = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rv_files'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolNoticeDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references once unbinding is done.
        target.mToolbar = null;
        target.tv_title = null;
        target.tv_school = null;
        target.tv_time = null;
        target.tv_content = null;
        target.rv_files = null;
    }
}
