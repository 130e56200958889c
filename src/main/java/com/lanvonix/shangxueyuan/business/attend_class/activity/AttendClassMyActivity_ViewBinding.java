/*
 * Fills the view fields of an AttendClassMyActivity and routes two clicks to its handler methods.
 * The constructor looks up each view by id with ButterKnife's Utils helpers, which throw if a
 * required view is missing or has the wrong type. It keeps the two clickable views so their
 * listeners can be removed later. unbind sets every bound field to null and clears both listeners.
 * It works only once per binding, because a second call finds target already null and throws.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;

public class AttendClassMyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private AttendClassMyActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewSelectAdjunct;

  private View viewSubmit;

  public AttendClassMyActivity_ViewBinding(AttendClassMyActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be on the window
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AttendClassMyActivity_ViewBinding(final AttendClassMyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEvaluationView = Utils.findRequiredViewAsType(source, R.id.ll_evaluation, "field 'mEvaluationView'", LinearLayout.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabelsView'", LabelsView.class);
    target.mMeritView = Utils.findRequiredViewAsType(source, R.id.et_merit, "field 'mMeritView'", EditText.class);
    target.mMeritNumberView = Utils.findRequiredViewAsType(source, R.id.tv_merit_number, "field 'mMeritNumberView'", TextView.class);
    target.mRecommendationView = Utils.findRequiredViewAsType(source, R.id.et_recommendation, "field 'mRecommendationView'", EditText.class);
    target.mRecommendationNumberView = Utils.findRequiredViewAsType(source, R.id.tv_recommendation_number, "field 'mRecommendationNumberView'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_select_adjunct, "field 'mSelectAdjunctView' and method 'clickSelectAdjunct'");
    target.mSelectAdjunctView = Utils.castView(view, R.id.tv_select_adjunct, "field 'mSelectAdjunctView'", TextView.class);
    viewSelectAdjunct = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // clickSelectAdjunct once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectAdjunct();
      }
    });
    target.mAdjunctListView = Utils.findRequiredViewAsType(source, R.id.rv_adjunct_list, "field 'mAdjunctListView'", RecyclerView.class);
    // fl_submit has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.fl_submit, "method 'clickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    AttendClassMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEvaluationView = null;
    target.mLabelsView = null;
    target.mMeritView = null;
    target.mMeritNumberView = null;
    target.mRecommendationView = null;
    target.mRecommendationNumberView = null;
    target.mSelectAdjunctView = null;
    target.mAdjunctListView = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewSelectAdjunct.setOnClickListener(null);
    viewSelectAdjunct = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
