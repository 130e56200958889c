/*
 * Assigns the fragment's xrecyclerview, no_data_view and tv_nodata by id from the root view passed
 * in, and unbind sets them back to null once.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class MyCreatedCourseListFragment_ViewBinding implements Unbinder {
  private MyCreatedCourseListFragment target;

  public MyCreatedCourseListFragment_ViewBinding(MyCreatedCourseListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // root. The typed lookups also check the view's class.
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    target.no_data_view = Utils.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCreatedCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw instead of running
    // again.
    this.target = null;

    target.xrecyclerview = null;
    target.no_data_view = null;
    target.tv_nodata = null;
  }
}
