/*
 * Binds the fragment's single XRecyclerView field by id from the inflated root, failing if that
 * view is absent or of another type; unbind nulls it and clears the target.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class CourseResListFragment_ViewBinding implements Unbinder {
  private CourseResListFragment target;

  public CourseResListFragment_ViewBinding(CourseResListFragment target, View source) {
    this.target = target;

    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseResListFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
