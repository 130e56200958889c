/*
 * Looks up the name text and three RelativeLayouts of a ResearchCenterItemAdapter cell by id
 * through ButterKnife and stores them in the holder; unbind clears them again. If the cell layout
 * lacks any of these ids, binding fails at once instead of leaving a field null.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ResearchCenterItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResearchCenterItemAdapter.ViewHolder target;

  @UiThread
  public ResearchCenterItemAdapter$ViewHolder_ViewBinding(ResearchCenterItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_name1 = Utils.findRequiredViewAsType(source, R.id.rl_name1, "field 'rl_name1'", RelativeLayout.class);
    target.rl_name2 = Utils.findRequiredViewAsType(source, R.id.rl_name2, "field 'rl_name2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResearchCenterItemAdapter.ViewHolder target = this.target;
    // Target is cleared before the views, so any later unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.rl_name = null;
    target.rl_name1 = null;
    target.rl_name2 = null;
  }
}
