/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. Utils.findRequiredView reports a missing id using the quoted field
 * name.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class CooperateToMeCourseListFragment_ViewBinding implements Unbinder {
  private CooperateToMeCourseListFragment target;

  public CooperateToMeCourseListFragment_ViewBinding(CooperateToMeCourseListFragment target,
      View source) {
    this.target = target;

    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    target.no_data_view = Utils.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    CooperateToMeCourseListFragment target = this.target;
    // unbind works once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
    target.no_data_view = null;
    target.tv_nodata = null;
  }
}
