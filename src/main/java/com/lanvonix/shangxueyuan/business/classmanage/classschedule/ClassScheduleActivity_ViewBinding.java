/*
 * Binds ClassScheduleActivity's views and clicks in the ButterKnife pattern. Required views are
 * looked up by id, cast and stored in the activity's fields. The time, yesterday and tomorrow
 * views get debounced listeners that call clickSelectTime, clickYesterday and clickTomorrow.
 * unbind nulls those fields, detaches the listeners, and may run only once.
 */
package com.lanvonix.shangxueyuan.business.classmanage.classschedule;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

/**
 * ClassScheduleActivity绑定，不能修改名字
 */
public class ClassScheduleActivity_ViewBinding implements Unbinder {
  private ClassScheduleActivity target;

  /**
   * These clickable views are kept only so that unbind can detach their listeners.
   */
  private View timeClickView;
  private View yesterdayView;
  private View tomorrowView;

  public ClassScheduleActivity_ViewBinding(ClassScheduleActivity target) {
    // Uses the decor view as the search root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ClassScheduleActivity_ViewBinding(final ClassScheduleActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.time, "field 'mSelectTimeView' and method 'clickSelectTime'");
    target.mSelectTimeView = Utils.castView(view, R.id.time, "field 'mSelectTimeView'", AppCompatTextView.class);
    this.timeClickView = view;
    // DebouncingOnClickListener ignores a click that follows another within a short window. The
    // activity's NoFastClickUtils check adds a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectTime();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'mRecyclerView'", YXRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.yesterday, "method 'clickYesterday'");
    this.yesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYesterday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tomorrow, "method 'clickTomorrow'");
    this.tomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTomorrow();
      }
    });
  }

  @Override
  public void unbind() {
    ClassScheduleActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mSelectTimeView = null;
    target.mRecyclerView = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    this.timeClickView.setOnClickListener(null);
    this.timeClickView = null;
    this.yesterdayView.setOnClickListener(null);
    this.yesterdayView = null;
    this.tomorrowView.setOnClickListener(null);
    this.tomorrowView = null;
  }
}
