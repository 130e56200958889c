/*
 * Assigns ActDetailFragment's view fields from its layout by id and clears them on unbind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ActDetailFragment_ViewBinding implements Unbinder {
  private ActDetailFragment target;

  public ActDetailFragment_ViewBinding(ActDetailFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw with the field name; view_empty
    // only needs to be a View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.ll_act_self = Utils.findRequiredViewAsType(source, R.id.ll_act_self, "field 'll_act_self'", LinearLayout.class);
    target.rg_act_detail = Utils.findRequiredViewAsType(source, R.id.rg_act_detail, "field 'rg_act_detail'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ActDetailFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference before the fields
    // are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.view_empty = null;
    target.ll_act_self = null;
    target.rg_act_detail = null;
  }
}
