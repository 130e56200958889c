/*
 * Binds the guide dialog's eight views from the source view onto its fields and nulls them on
 * unbind. The three text and image views use typed required lookups that check the class. The five
 * plain View fields use untyped required lookups, so any view type is accepted for them.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class RecordShowCaseDialog_ViewBinding implements Unbinder {
  private RecordShowCaseDialog target;

  @UiThread
  public RecordShowCaseDialog_ViewBinding(RecordShowCaseDialog target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.tip_image = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'tip_image'", ImageView.class);
    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    target.start = Utils.findRequiredView(source, R.id.start, "field 'start'");
    target.record = Utils.findRequiredView(source, R.id.record, "field 'record'");
  }

  @Override
  public void unbind() {
    RecordShowCaseDialog target = this.target;
    // Nulling target on the first unbind makes a repeated call throw, so this binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.tip = null;
    target.tip_image = null;
    target.left = null;
    target.right = null;
    target.delete = null;
    target.start = null;
    target.record = null;
  }
}
