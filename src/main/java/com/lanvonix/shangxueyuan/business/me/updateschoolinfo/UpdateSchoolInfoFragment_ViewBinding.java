/*
 * Connects UpdateSchoolInfoFragment to its inflated view. The toolbar and the three selector
 * TextViews are looked up by id and stored in the fragment's fields. Those three views, plus the
 * submit view, get click listeners that call the fragment's click methods. All four views are kept
 * in fields so unbind can remove their listeners and clear the fragment's references.
 */
package com.lanvonix.shangxueyuan.business.me.updateschoolinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class UpdateSchoolInfoFragment_ViewBinding implements Unbinder {
  private UpdateSchoolInfoFragment target;

  private View view2131298394;

  private View view2131298528;

  private View view2131298556;

  private View view2131298565;

  @UiThread
  public UpdateSchoolInfoFragment_ViewBinding(final UpdateSchoolInfoFragment target,
      View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when a view is missing or has the wrong
    // type, naming the field or method in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.school_button, "field 'schoolText' and method 'clickSelectSchool'");
    target.schoolText = Utils.castView(view, R.id.school_button, "field 'schoolText'", TextView.class);
    view2131298394 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.stage_button, "field 'stageText' and method 'clickSelectStage'");
    target.stageText = Utils.castView(view, R.id.stage_button, "field 'stageText'", TextView.class);
    view2131298528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectStage();
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_button, "field 'subjectsText' and method 'clickSelectSubject'");
    target.subjectsText = Utils.castView(view, R.id.subject_button, "field 'subjectsText'", TextView.class);
    view2131298556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectSubject();
      }
    });
    // The submit view is only wired for clicks and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.submit, "method 'clickSubmit'");
    view2131298565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateSchoolInfoFragment target = this.target;
    // A second unbind fails fast because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.schoolText = null;
    target.stageText = null;
    target.subjectsText = null;

    view2131298394.setOnClickListener(null);
    view2131298394 = null;
    view2131298528.setOnClickListener(null);
    view2131298528 = null;
    view2131298556.setOnClickListener(null);
    view2131298556 = null;
    view2131298565.setOnClickListener(null);
    view2131298565 = null;
  }
}
