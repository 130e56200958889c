/*
 * Connects each @BindView field of SchoolCenterAdapters.ViewHolder to its view in the row layout,
 * and clears them again on unbind. The constructor must run before the holder reads any field.
 * unbind may be called only once per binding.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;

public class SchoolCenterAdapters$ViewHolder_ViewBinding implements Unbinder {
  private SchoolCenterAdapters.ViewHolder target;

  public SchoolCenterAdapters$ViewHolder_ViewBinding(SchoolCenterAdapters.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view has
    // a different type. The quoted field name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ivavatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivavatar'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.heat_pic = Utils.findRequiredViewAsType(source, R.id.heat_pic, "field 'heat_pic'", ImageView.class);
    target.tv_heat_number = Utils.findRequiredViewAsType(source, R.id.heat_number, "field 'tv_heat_number'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolCenterAdapters.ViewHolder target = this.target;
    // A second unbind finds target already null and throws. Unbinding is therefore one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // holder even while it is being emptied.
    this.target = null;

    target.title = null;
    target.labels = null;
    target.time = null;
    target.ivavatar = null;
    target.info = null;
    target.heat_pic = null;
    target.tv_heat_number = null;
    target.iv_select = null;
    target.ll_user_info = null;
  }
}
