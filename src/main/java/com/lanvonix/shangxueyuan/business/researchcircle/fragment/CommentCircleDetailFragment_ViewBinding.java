/*
 * Butter Knife binding for CommentCircleDetailFragment. The constructor finds the recycler view
 * and the empty-state text by id in the inflated source view and stores them in the fragment's
 * fields. unbind clears both fields and the target, so the views are no longer held.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CommentCircleDetailFragment_ViewBinding implements Unbinder {
  private CommentCircleDetailFragment target;

  public CommentCircleDetailFragment_ViewBinding(CommentCircleDetailFragment target, View source) {
    this.target = target;

    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentCircleDetailFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentRecyclerView = null;
    target.tv_empty = null;
  }
}
