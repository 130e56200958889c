/*
 * Binds the two text views of an IntroduceAdapter row through ButterKnife by id, and clears them
 * again on unbind; the constructor must run before unbind.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class IntroduceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntroduceAdapter.ViewHolder target;

  @UiThread
  public IntroduceAdapter$ViewHolder_ViewBinding(IntroduceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_list_name = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tv_list_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once; the field is nulled before the views so that this rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_list_name = null;
  }
}
