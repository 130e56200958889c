/*
 * Looks up the four views of an expert topic row holder by id, stores them in the holder's fields,
 * and sets them back to null when unbind is called.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ExpertRecommendTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpertRecommendTopicAdapter.ViewHolder target;

  @UiThread
  public ExpertRecommendTopicAdapter$ViewHolder_ViewBinding(ExpertRecommendTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or has a different view type;
    // the quoted field name appears in the error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_momentNum = Utils.findRequiredViewAsType(source, R.id.tv_momentNum, "field 'tv_momentNum'", TextView.class);
    target.iv_previewUrl = Utils.findRequiredViewAsType(source, R.id.iv_previewUrl, "field 'iv_previewUrl'", ImageView.class);
    target.fl_Right = Utils.findRequiredViewAsType(source, R.id.fl_Right, "field 'fl_Right'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertRecommendTopicAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_momentNum = null;
    target.iv_previewUrl = null;
    target.fl_Right = null;
  }
}
