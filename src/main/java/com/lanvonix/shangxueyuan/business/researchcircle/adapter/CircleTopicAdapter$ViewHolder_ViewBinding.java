/*
 * Wires the four views of a topic row into the fields of a CircleTopicAdapter.ViewHolder and later
 * clears them. The constructor finds each view by id under source and casts it to the field's
 * type. A view that is missing, or has the wrong type, makes the lookup throw an exception that
 * names the field. unbind may run only once.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CircleTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleTopicAdapter.ViewHolder target;

  @UiThread
  public CircleTopicAdapter$ViewHolder_ViewBinding(CircleTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_momentNum = Utils.findRequiredViewAsType(source, R.id.tv_momentNum, "field 'tv_momentNum'", TextView.class);
    target.iv_previewUrl = Utils.findRequiredViewAsType(source, R.id.iv_previewUrl, "field 'iv_previewUrl'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTopicAdapter.ViewHolder target = this.target;
    // The stored target is nulled just below, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_momentNum = null;
    target.iv_previewUrl = null;
    target.tv_description = null;
  }
}
