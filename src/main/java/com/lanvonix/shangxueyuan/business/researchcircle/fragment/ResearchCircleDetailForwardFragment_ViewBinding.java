/*
 * Connects ResearchCircleDetailForwardFragment to its layout: the constructor finds the two
 * required views in source by id and stores them in the fragment's fields. unbind clears both
 * fields and the stored target, so it can run only once.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ResearchCircleDetailForwardFragment_ViewBinding implements Unbinder {
    private ResearchCircleDetailForwardFragment target;

    public ResearchCircleDetailForwardFragment_ViewBinding(ResearchCircleDetailForwardFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        ResearchCircleDetailForwardFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tv_empty = null;
    }
}
