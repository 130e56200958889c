/*
 * Binds the six views of a material list row into CooperationMaterialListItemAdapter.ViewHolder
 * with ButterKnife, and releases them again. The constructor runs when the holder calls
 * ButterKnife.bind, and unbind undoes that binding.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CooperationMaterialListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CooperationMaterialListItemAdapter.ViewHolder target;

  public CooperationMaterialListItemAdapter$ViewHolder_ViewBinding(
      CooperationMaterialListItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type, so a layout change must keep these ids and view types.
    target.tv_fileNameExtension = Utils.findRequiredViewAsType(source, R.id.tv_fileNameExtension, "field 'tv_fileNameExtension'", TextView.class);
    target.tv_fileSize = Utils.findRequiredViewAsType(source, R.id.tv_fileSize, "field 'tv_fileSize'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.tv_nonsupport = Utils.findRequiredViewAsType(source, R.id.tv_nonsupport, "field 'tv_nonsupport'", TextView.class);
    target.ry_file = Utils.findRequiredViewAsType(source, R.id.ry_file, "field 'ry_file'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CooperationMaterialListItemAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error. Because target is cleared first, any later call to unbind fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fileNameExtension = null;
    target.tv_fileSize = null;
    target.iv_delete = null;
    target.iv_headImage = null;
    target.tv_nonsupport = null;
    target.ry_file = null;
  }
}
