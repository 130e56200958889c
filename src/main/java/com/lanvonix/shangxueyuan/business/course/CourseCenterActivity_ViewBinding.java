/*
 * Connects CourseCenterActivity's view fields and click methods to its layout. The constructor
 * looks up each required view by id and fails at once if one is missing or of the wrong type. It
 * wires the time, yesterday and tomorrow views to the activity's click methods through debouncing
 * listeners. unbind() undoes this by clearing the fields and listeners, and it can run only once.
 */
package com.lanvonix.shangxueyuan.business.course;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class CourseCenterActivity_ViewBinding implements Unbinder {
  private CourseCenterActivity target;

  private View viewTime;

  private View viewYesterday;

  private View viewTomorrow;

  @UiThread
  public CourseCenterActivity_ViewBinding(CourseCenterActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCenterActivity_ViewBinding(final CourseCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The time view is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.time, "field 'mSelectTimeView' and method 'clickSelectTime'");
    target.mSelectTimeView = Utils.castView(view, R.id.time, "field 'mSelectTimeView'", AppCompatTextView.class);
    viewTime = view;
    // The debouncing listener ignores repeat clicks that arrive before the current click is
    // handled, before the activity's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterday, "field 'mYesterdayView' and method 'clickYesterday'");
    target.mYesterdayView = Utils.castView(view, R.id.yesterday, "field 'mYesterdayView'", TextView.class);
    viewYesterday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickYesterday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tomorrow, "field 'mTomorrowView' and method 'clickTomorrow'");
    target.mTomorrowView = Utils.castView(view, R.id.tomorrow, "field 'mTomorrowView'", TextView.class);
    viewTomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTomorrow();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'mRecyclerView'", YXRecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseCenterActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mSelectTimeView = null;
    target.mYesterdayView = null;
    target.mTomorrowView = null;
    target.mRecyclerView = null;

    // Removing the listeners and dropping the references means the views can no longer call into
    // the activity.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewYesterday.setOnClickListener(null);
    viewYesterday = null;
    viewTomorrow.setOnClickListener(null);
    viewTomorrow = null;
  }
}
