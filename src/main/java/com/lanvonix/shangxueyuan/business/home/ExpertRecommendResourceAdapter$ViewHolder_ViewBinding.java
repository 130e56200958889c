/*
 * Binds the ViewHolder's image and two text fields by looking up their ids in the item view, and
 * clears those fields again when unbind is called.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ExpertRecommendResourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpertRecommendResourceAdapter.ViewHolder target;

  @UiThread
  public ExpertRecommendResourceAdapter$ViewHolder_ViewBinding(ExpertRecommendResourceAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertRecommendResourceAdapter.ViewHolder target = this.target;
    // A second unbind throws. The target is cleared first, so this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_type = null;
    target.tv_count = null;
    target.tv_more = null;
  }
}
