/*
 * Butter Knife binding for LikeCircleDetailFragment. The constructor finds the like list and the
 * empty-state text by id in the inflated view and assigns them to the fragment. unbind clears
 * those fields and the target.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class LikeCircleDetailFragment_ViewBinding implements Unbinder {
  private LikeCircleDetailFragment target;

  public LikeCircleDetailFragment_ViewBinding(LikeCircleDetailFragment target, View source) {
    this.target = target;

    target.mLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'mLikeRecyclerView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    LikeCircleDetailFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeRecyclerView = null;
    target.tv_empty = null;
  }
}
