/*
 * Fills a top-level type row's holder with its nested RecyclerView, icon and label, found by id in
 * the row view, and sets all three back to null on unbind. The constructor must run before unbind,
 * and unbind works only once; a second call throws.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ActSelectAssetTypeActivity$SelectAssetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActSelectAssetTypeActivity.SelectAssetAdapter.ViewHolder target;

  @UiThread
  public ActSelectAssetTypeActivity$SelectAssetAdapter$ViewHolder_ViewBinding(
      ActSelectAssetTypeActivity.SelectAssetAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type. A layout
    // that drops one of these ids therefore fails when the holder is created, not later when the
    // field is used.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSelectAssetTypeActivity.SelectAssetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of touching the
    // holder again.
    this.target = null;

    target.mRecyclerView = null;
    target.iv_type = null;
    target.tv_type = null;
  }
}
