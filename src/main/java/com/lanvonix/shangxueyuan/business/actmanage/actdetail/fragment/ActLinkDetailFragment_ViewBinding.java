/*
 * Binds five views from a source view into the fields of an ActLinkDetailFragment. Each required
 * lookup fails with an exception if its id is missing or has the wrong type. unbind nulls the same
 * fields and clears the stored target. A second call to unbind throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ActLinkDetailFragment_ViewBinding implements Unbinder {
  private ActLinkDetailFragment target;

  public ActLinkDetailFragment_ViewBinding(ActLinkDetailFragment target, View source) {
    this.target = target;

    target.mLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'mLikeRecyclerView'", RecyclerView.class);
    target.ly_empty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'ly_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_learn_more = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tv_learn_more'", TextView.class);
    // view_empty is looked up as a plain View with no type check.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  public void unbind() {
    ActLinkDetailFragment target = this.target;
    // Reading target into a local first lets the bindings be cleared after the field is nulled;
    // null here means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeRecyclerView = null;
    target.ly_empty = null;
    target.tv_empty = null;
    target.tv_learn_more = null;
    target.view_empty = null;
  }
}
