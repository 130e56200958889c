/*
 * Binds the review fragment's list and comment button to the inflated layout, and clears them
 * again. The constructor finds each required view by ID, stores it in the fragment's fields, and
 * routes clicks on the comment button to clickCommentClass through a debouncing listener. unbind
 * clears the fields and detaches the listener, and it throws IllegalStateException if called
 * twice.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class AttendClassReviewLessonFragment_ViewBinding implements Unbinder {
  private AttendClassReviewLessonFragment target;

  /**
   * Held so unbind can detach the listener even after the fragment's field is nulled.
   */
  private View commentClassView;

  @UiThread
  public AttendClassReviewLessonFragment_ViewBinding(
      final AttendClassReviewLessonFragment target, View source) {
    this.target = target;

    // The view is cast to the raw YXRecyclerView class, so the field's generic type arguments are
    // not checked here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", YXRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_comment_class, "field 'mCommentClassView' and method 'clickCommentClass'");
    target.mCommentClassView = Utils.castView(view, R.id.ll_comment_class, "field 'mCommentClassView'", FrameLayout.class);
    commentClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommentClass();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call fails
    // here.
    AttendClassReviewLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommentClassView = null;

    commentClassView.setOnClickListener(null);
    commentClassView = null;
  }
}
