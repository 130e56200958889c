/*
 * Butter Knife binding for the file-item holder. The constructor looks up six views by ID in the
 * inflated item and stores them in the holder's fields, and unbind clears those fields and the
 * target. Each lookup throws if its view is missing or has the wrong type, so the item layout must
 * contain all six IDs.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ResourceDetailFileItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResourceDetailFileItemAdapter.ViewHolder target;

  @UiThread
  public ResourceDetailFileItemAdapter$ViewHolder_ViewBinding(
      ResourceDetailFileItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the lookup fails.
    target.tv_fileNameExtension = Utils.findRequiredViewAsType(source, R.id.tv_fileNameExtension, "field 'tv_fileNameExtension'", TextView.class);
    target.tv_fileSize = Utils.findRequiredViewAsType(source, R.id.tv_fileSize, "field 'tv_fileSize'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.tv_nonsupport = Utils.findRequiredViewAsType(source, R.id.tv_nonsupport, "field 'tv_nonsupport'", TextView.class);
    target.ry_file = Utils.findRequiredViewAsType(source, R.id.ry_file, "field 'ry_file'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceDetailFileItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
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
