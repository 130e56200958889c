/*
 * Wires the title, header and post-count views of a topic search row into a
 * CircleTopicSearchAdapter.ViewHolder and clears them on unbind. Each lookup finds the view by id
 * and casts it, throwing with the field name when the view is missing or has the wrong type. A
 * second unbind throws.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CircleTopicSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleTopicSearchAdapter.ViewHolder target;

  @UiThread
  public CircleTopicSearchAdapter$ViewHolder_ViewBinding(CircleTopicSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_momentNum = Utils.findRequiredViewAsType(source, R.id.tv_momentNum, "field 'tv_momentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTopicSearchAdapter.ViewHolder target = this.target;
    // Because target is nulled right after this check, calling unbind again lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_head = null;
    target.tv_momentNum = null;
  }
}
