/*
 * Looks up the name TextView of a child-type grid cell's holder by id and writes it into the
 * holder, then clears it on unbind. The field is set only between construction and the first
 * unbind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ActSelectAssetTypeActivity$AssetChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActSelectAssetTypeActivity.AssetChildAdapter.ViewHolder target;

  @UiThread
  public ActSelectAssetTypeActivity$AssetChildAdapter$ViewHolder_ViewBinding(
      ActSelectAssetTypeActivity.AssetChildAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.tv_name is absent from source or is not a TextView,
    // and the quoted field name appears in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSelectAssetTypeActivity.AssetChildAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
