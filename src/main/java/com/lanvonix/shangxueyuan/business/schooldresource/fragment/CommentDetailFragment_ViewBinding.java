/*
 * Connects CommentDetailFragment's two view fields, the comment RecyclerView and the empty-state
 * TextView, to views found by id in the source view. The constructor assigns both and keeps the
 * fragment. unbind sets both fields and the kept reference to null, so calling unbind a second
 * time throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CommentDetailFragment_ViewBinding implements Unbinder {
    private CommentDetailFragment target;

    @UiThread
    public CommentDetailFragment_ViewBinding(CommentDetailFragment target, View source) {
        this.target = target;

        // The string names the field in the error reported if the id is missing or the view has
        // another type.
        target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentDetailFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentRecyclerView = null;
        target.tv_empty = null;
    }
}
