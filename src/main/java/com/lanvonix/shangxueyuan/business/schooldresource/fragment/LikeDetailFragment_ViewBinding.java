/*
 * Connects LikeDetailFragment's two view fields, the like RecyclerView and the empty-state
 * TextView, to views found by id in the source view. The constructor assigns both and keeps the
 * fragment. unbind sets both fields and the kept reference to null, so a second unbind throws
 * IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class LikeDetailFragment_ViewBinding implements Unbinder {
    private LikeDetailFragment target;

    @UiThread
    public LikeDetailFragment_ViewBinding(LikeDetailFragment target, View source) {
        this.target = target;

        target.mLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'mLikeRecyclerView'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        LikeDetailFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLikeRecyclerView = null;
        target.tv_empty = null;
    }
}
