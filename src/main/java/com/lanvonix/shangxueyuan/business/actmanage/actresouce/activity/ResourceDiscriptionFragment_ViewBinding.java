/*
 * Fills ResourceDiscriptionFragment's seven view fields from its inflated root and sets them back
 * to null on unbind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ResourceDiscriptionFragment_ViewBinding implements Unbinder {
  private ResourceDiscriptionFragment target;

  @UiThread
  public ResourceDiscriptionFragment_ViewBinding(ResourceDiscriptionFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // hold all seven.
    target.mDownloadHint = Utils.findRequiredViewAsType(source, R.id.download_description, "field 'mDownloadHint'", TextView.class);
    target.mStepName = Utils.findRequiredViewAsType(source, R.id.step_name, "field 'mStepName'", TextView.class);
    target.mStepDiscription = Utils.findRequiredViewAsType(source, R.id.step_discription, "field 'mStepDiscription'", TextView.class);
    // step_line is kept as a plain View since the fragment only changes its visibility.
    target.mStepLine = Utils.findRequiredView(source, R.id.step_line, "field 'mStepLine'");
    target.mTypeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'mTypeName'", TextView.class);
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'mTypeIcon'", ImageView.class);
    // tv_completion_status gets no listener here; the fragment sets its click handler itself.
    target.tv_completion_status = Utils.findRequiredViewAsType(source, R.id.tv_completion_status, "field 'tv_completion_status'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourceDiscriptionFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadHint = null;
    target.mStepName = null;
    target.mStepDiscription = null;
    target.mStepLine = null;
    target.mTypeName = null;
    target.mTypeIcon = null;
    target.tv_completion_status = null;
  }
}
