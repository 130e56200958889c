/*
 * Connects CoopSquareActivity's view fields to layout views and wires clicks on the three filter
 * labels to their dialog methods. The one-argument constructor binds against the window's decor
 * view. The two-argument one looks up each id and fails with the quoted field description if a
 * required view is missing or has the wrong type. unbind nulls every field and clears the three
 * click listeners, and it may only run once.
 */
package com.lanvonix.shangxueyuan.business.cooperation.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class CoopSquareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private CoopSquareActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View stageClickView;
  private View subjectClickView;
  private View coopTypeClickView;

  @UiThread
  public CoopSquareActivity_ViewBinding(CoopSquareActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoopSquareActivity_ViewBinding(final CoopSquareActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // One lookup serves both the mStage field and the click handler; the quoted description
    // appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.stage, "field 'mStage' and method 'showStageDialog'");
    target.mStage = Utils.castView(view, R.id.stage, "field 'mStage'", TextView.class);
    stageClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStageDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.subject, "field 'mSubject' and method 'showSubjectDialog'");
    target.mSubject = Utils.castView(view, R.id.subject, "field 'mSubject'", TextView.class);
    subjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSubjectDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.coop_type, "field 'mCoopType' and method 'showCoopTypeDialog'");
    target.mCoopType = Utils.castView(view, R.id.coop_type, "field 'mCoopType'", TextView.class);
    coopTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCoopTypeDialog();
      }
    });
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
    target.mLlStage = Utils.findRequiredViewAsType(source, R.id.ll_stage, "field 'mLlStage'", LinearLayout.class);
    target.mLlSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'mLlSubject'", LinearLayout.class);
    target.mLlCoopType = Utils.findRequiredViewAsType(source, R.id.ll_coop_type, "field 'mLlCoopType'", LinearLayout.class);
    // The cast checks only the raw YXRecyclerView class; its generic parameters are not verified.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", YXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoopSquareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStage = null;
    target.mSubject = null;
    target.mCoopType = null;
    target.mLlFilter = null;
    target.mLlStage = null;
    target.mLlSubject = null;
    target.mLlCoopType = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    stageClickView.setOnClickListener(null);
    stageClickView = null;
    subjectClickView.setOnClickListener(null);
    subjectClickView = null;
    coopTypeClickView.setOnClickListener(null);
    coopTypeClickView = null;
  }
}
