/*
 * Binds SubjectListFragment's xrecyclerview field to the view R.id.xrecyclerview inside the given
 * root view, and clears that field again on unbind.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class SubjectListFragment_ViewBinding implements Unbinder {
  private SubjectListFragment target;

  @UiThread
  public SubjectListFragment_ViewBinding(SubjectListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view is not an XRecyclerView.
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
