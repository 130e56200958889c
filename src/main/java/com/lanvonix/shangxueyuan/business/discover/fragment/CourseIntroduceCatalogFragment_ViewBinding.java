/*
 * Finds the fragment's recycle_view by id in the inflated layout and sets it back to null on
 * unbind.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CourseIntroduceCatalogFragment_ViewBinding implements Unbinder {
  private CourseIntroduceCatalogFragment target;

  public CourseIntroduceCatalogFragment_ViewBinding(CourseIntroduceCatalogFragment target,
      View source) {
    this.target = target;

    // If the layout lacks this id, the lookup fails with the quoted field name in its message.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseIntroduceCatalogFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
  }
}
