/*
 * Assigns the fragment's xrecyclerview, tv_subscibe and no_subscribe_view by id from the root view
 * passed in, and unbind sets them back to null once.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class MySubscribedCourseListFragment_ViewBinding implements Unbinder {
  private MySubscribedCourseListFragment target;

  public MySubscribedCourseListFragment_ViewBinding(MySubscribedCourseListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // root. The typed lookups also check the view's class.
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    target.tv_subscibe = Utils.findRequiredViewAsType(source, R.id.tv_subscibe, "field 'tv_subscibe'", TextView.class);
    target.no_subscribe_view = Utils.findRequiredView(source, R.id.no_subscribe_view, "field 'no_subscribe_view'");
  }

  @Override
  public void unbind() {
    MySubscribedCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw instead of running
    // again.
    this.target = null;

    target.xrecyclerview = null;
    target.tv_subscibe = null;
    target.no_subscribe_view = null;
  }
}
