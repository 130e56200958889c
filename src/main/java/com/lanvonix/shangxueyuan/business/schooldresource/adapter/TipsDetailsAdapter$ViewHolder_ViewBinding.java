/*
 * Finds the six views of a tips list row inside the source view and stores them on the holder's
 * fields, then nulls those fields again on unbind. Each lookup uses ButterKnife's required-view
 * helper, so a layout without one of these ids fails while the binding is being built instead of
 * leaving a null field behind.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class TipsDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TipsDetailsAdapter.ViewHolder target;

  @UiThread
  public TipsDetailsAdapter$ViewHolder_ViewBinding(TipsDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.creatorName = Utils.findRequiredViewAsType(source, R.id.creatorName, "field 'creatorName'", TextView.class);
    target.creatorAvatar = Utils.findRequiredViewAsType(source, R.id.creatorAvatar, "field 'creatorAvatar'", ImageView.class);
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    TipsDetailsAdapter.ViewHolder target = this.target;
    // The first unbind nulls the stored target, so any later call lands here and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_school = null;
    target.creatorName = null;
    target.creatorAvatar = null;
    target.tv_look = null;
    target.tv_time = null;
    target.tv_empty = null;
  }
}
