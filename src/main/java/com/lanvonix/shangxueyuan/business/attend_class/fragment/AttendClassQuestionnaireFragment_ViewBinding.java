/*
 * Binds the questionnaire fragment's views and submit click handler to the inflated layout, and
 * clears them again. The constructor looks up each required view by ID, writes it into the
 * fragment's package-visible fields, and wires the submit container to clickSubmit through a
 * debouncing listener. unbind nulls those fields and detaches the listener; calling it a second
 * time throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class AttendClassQuestionnaireFragment_ViewBinding implements Unbinder {
  private AttendClassQuestionnaireFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View submitQuestionnaireView;

  @UiThread
  public AttendClassQuestionnaireFragment_ViewBinding(final AttendClassQuestionnaireFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", FrameLayout.class);
    View view;
    // The same view is both the mSubmitView field and the click source, so it is found once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.fl_submit_questionnaire, "field 'mSubmitView' and method 'clickSubmit'");
    target.mSubmitView = Utils.castView(view, R.id.fl_submit_questionnaire, "field 'mSubmitView'", FrameLayout.class);
    submitQuestionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    target.mSubmitTextView = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mSubmitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendClassQuestionnaireFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentView = null;
    target.mSubmitView = null;
    target.mSubmitTextView = null;

    submitQuestionnaireView.setOnClickListener(null);
    submitQuestionnaireView = null;
  }
}
