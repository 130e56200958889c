/*
 * Binds the five required views of a grid item into GridViewHolder's fields by resource id on
 * construction, and unbind sets those fields back to null so the holder stops referencing the
 * views. A second unbind call throws, because the first call drops target.
 */
package com.lanvonix.shangxueyuan.component.material_library.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class MaterialLibraryAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private MaterialLibraryAdapter.GridViewHolder target;

  @UiThread
  public MaterialLibraryAdapter$GridViewHolder_ViewBinding(MaterialLibraryAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
    // under source or the view has another class.
    target.media_time = Utils.findRequiredViewAsType(source, R.id.media_time, "field 'media_time'", TextView.class);
    target.media_size = Utils.findRequiredViewAsType(source, R.id.media_size, "field 'media_size'", TextView.class);
    target.type_icon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'type_icon'", ImageView.class);
    target.media_name = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'media_name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLibraryAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.media_time = null;
    target.media_size = null;
    target.type_icon = null;
    target.media_name = null;
    target.iv_select = null;
  }
}
