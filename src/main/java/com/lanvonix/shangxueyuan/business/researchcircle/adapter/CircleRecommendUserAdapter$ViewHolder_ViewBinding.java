/*
 * Wires the four views of a recommended-user row into the fields of a
 * CircleRecommendUserAdapter.ViewHolder and later clears them. The constructor finds each view by
 * id under source and casts it to the field's type. A view that is missing, or has the wrong type,
 * makes the lookup throw an exception that names the field. unbind may run only once per binding.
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

public class CircleRecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleRecommendUserAdapter.ViewHolder target;

  @UiThread
  public CircleRecommendUserAdapter$ViewHolder_ViewBinding(CircleRecommendUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_momentNum = Utils.findRequiredViewAsType(source, R.id.tv_momentNum, "field 'tv_momentNum'", TextView.class);
    target.iv_previewUrl = Utils.findRequiredViewAsType(source, R.id.iv_previewUrl, "field 'iv_previewUrl'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleRecommendUserAdapter.ViewHolder target = this.target;
    // The stored target is nulled just below, so a second unbind reaches this check and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_attention = null;
    target.tv_momentNum = null;
    target.iv_previewUrl = null;
    target.tvName = null;
  }
}
