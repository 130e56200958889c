/*
 * Binds the tv_name field of the child-type row holder to the R.id.tv_name TextView in that row's
 * view, and clears it again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by name and runs its constructor.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class SelectAssetTypeActivity$AssetChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAssetTypeActivity.AssetChildAdapter.ViewHolder target;

  @UiThread
  public SelectAssetTypeActivity$AssetChildAdapter$ViewHolder_ViewBinding(
      SelectAssetTypeActivity.AssetChildAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, with a message naming "field 'tv_name'", if the row layout has no R.id.tv_name view
    // or that view is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAssetTypeActivity.AssetChildAdapter.ViewHolder target = this.target;
    // Unbinding works only once. The line below nulls target, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
