/*
 * Binds SchoolNoticeListActivity's toolbar and list fields to layout ids and clears them on
 * unbind.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class SchoolNoticeListActivity_ViewBinding implements Unbinder {
    private SchoolNoticeListActivity target;

    @UiThread
    public SchoolNoticeListActivity_ViewBinding(SchoolNoticeListActivity target) {
        // Uses the window's decor view as the search root for both lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolNoticeListActivity_ViewBinding(SchoolNoticeListActivity target,
            View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The recyclerView id must be a YXRecyclerView; a missing id or another view type makes
        // the lookup throw with a message naming mRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", YXRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolNoticeListActivity target = this.target;
        // Calling unbind twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
