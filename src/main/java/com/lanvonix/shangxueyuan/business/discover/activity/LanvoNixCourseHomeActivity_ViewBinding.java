/*
 * Wires the course home activity's views and its search tap. The constructor looks up each
 * required view under a root view and assigns it to the activity's fields. It then puts a
 * debounced click listener on the search background that calls clickSearch. unbind undoes all of
 * this: it nulls the fields, removes the listener, and may run only once.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;

public class LanvoNixCourseHomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private LanvoNixCourseHomeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the search view.
   */
  private View search_bg;

  public LanvoNixCourseHomeActivity_ViewBinding(LanvoNixCourseHomeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LanvoNixCourseHomeActivity_ViewBinding(final LanvoNixCourseHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the description string goes into that error message.
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.fl_course_list = Utils.findRequiredViewAsType(source, R.id.fl_course_list, "field 'fl_course_list'", FrameLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    target.ll_my_course = Utils.findRequiredViewAsType(source, R.id.ll_my_course, "field 'll_my_course'", ImageView.class);
    target.tv_stage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tv_stage'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    // This view is not stored on the activity; it is looked up only to receive the search click.
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'clickSearch'");
    search_bg = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not call clickSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    LanvoNixCourseHomeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.fl_course_list = null;
    target.ll_back = null;
    target.ll_select = null;
    target.ll_my_course = null;
    target.tv_stage = null;
    target.tv_subject = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    search_bg.setOnClickListener(null);
    search_bg = null;
  }
}
