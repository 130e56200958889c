/*
 * Looks up the fragment's recycler, empty view and empty text in the given root view by id, and
 * clears those three fields when unbound.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class ActMemberDetailFragment_ViewBinding implements Unbinder {
    private ActMemberDetailFragment target;

    public ActMemberDetailFragment_ViewBinding(ActMemberDetailFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent from source, so the layout must hold all
        // three views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        ActMemberDetailFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.view_empty = null;
        target.tv_empty = null;
    }
}
