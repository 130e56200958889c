/*
 * Binds the three views of a top-level asset-type row (its nested RecyclerView, icon and title) to
 * the holder's fields, and releases them on unbind. ButterKnife.bind in the holder's constructor
 * reaches this class by name. Each lookup throws if the id is missing or the view has the wrong
 * type.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class SelectAssetTypeActivity$SelectAssetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAssetTypeActivity.SelectAssetAdapter.ViewHolder target;

  @UiThread
  public SelectAssetTypeActivity$SelectAssetAdapter$ViewHolder_ViewBinding(
      SelectAssetTypeActivity.SelectAssetAdapter.ViewHolder target, View source) {
    this.target = target;

    // The holder field is named mRecyclerView but is found by the id R.id.recycler. A rename on
    // either side must keep the two in step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAssetTypeActivity.SelectAssetAdapter.ViewHolder target = this.target;
    // target is nulled just after this check, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv_type = null;
    target.tv_type = null;
  }
}
