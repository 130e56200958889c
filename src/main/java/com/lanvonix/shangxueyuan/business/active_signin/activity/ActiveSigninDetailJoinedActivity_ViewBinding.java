/*
 * Binds the views of ActiveSigninDetailJoinedActivity by looking each id up under a root view and
 * writing the result straight into the activity's fields, then clears those fields again in
 * unbind. The single-argument constructor uses the window's decor view as the root, so it can only
 * succeed after the activity's content view has been set. Once unbind has run the binding is
 * spent: a second call throws instead of silently doing nothing.
 */
package com.lanvonix.shangxueyuan.business.active_signin.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_signin.customize.SignMapView;
import com.lanvonix.shangxueyuan.business.active_signin.customize.SignStatusView;

public class ActiveSigninDetailJoinedActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ActiveSigninDetailJoinedActivity target;

  public ActiveSigninDetailJoinedActivity_ViewBinding(ActiveSigninDetailJoinedActivity target) {
    // Uses the whole window hierarchy as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ActiveSigninDetailJoinedActivity_ViewBinding(ActiveSigninDetailJoinedActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception
    // naming the field from the quoted description, so layout changes surface at bind time rather
    // than as a later null. Fields are assigned directly, so they cannot be private in the
    // activity.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageButton.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    target.tv_sign_status = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tv_sign_status'", TextView.class);
    target.tv_sign_status_des = Utils.findRequiredViewAsType(source, R.id.tv_sign_status_des, "field 'tv_sign_status_des'", TextView.class);
    target.sign_status_view = Utils.findRequiredViewAsType(source, R.id.sign_status_view, "field 'sign_status_view'", SignStatusView.class);
    target.tv_segmentName = Utils.findRequiredViewAsType(source, R.id.tv_segmentName, "field 'tv_segmentName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.ll_sign_location = Utils.findRequiredViewAsType(source, R.id.ll_sign_location, "field 'll_sign_location'", LinearLayout.class);
    target.ll_description = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'll_description'", LinearLayout.class);
    target.tv_sign_description = Utils.findRequiredViewAsType(source, R.id.tv_sign_description, "field 'tv_sign_description'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_current_baidu_location = Utils.findRequiredViewAsType(source, R.id.tv_current_baidu_location, "field 'tv_current_baidu_location'", TextView.class);
    target.sign_map_view = Utils.findRequiredViewAsType(source, R.id.sign_map_view, "field 'sign_map_view'", SignMapView.class);
    target.ll_current_sign_location = Utils.findRequiredViewAsType(source, R.id.ll_current_sign_location, "field 'll_current_sign_location'", LinearLayout.class);
    target.tv_sign_type = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'tv_sign_type'", TextView.class);
    target.tv_apply_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_sign_time, "field 'tv_apply_sign_time'", TextView.class);
    target.ll_sign_type_line = Utils.findRequiredViewAsType(source, R.id.ll_sign_type_line, "field 'll_sign_type_line'", LinearLayout.class);
    target.tv_apply_request_fail_flag = Utils.findRequiredViewAsType(source, R.id.tv_apply_request_fail_flag, "field 'tv_apply_request_fail_flag'", TextView.class);
    // Looked up without a type argument, so any view class is accepted for this id.
    target.v_title_bg = Utils.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.nested_scrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nested_scrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ActiveSigninDetailJoinedActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referencing the activity, while the local
    // copy is still used to reset each field below.
    this.target = null;

    // After this every bound field reads null, so activity code that touches these views after
    // unbind must check for null first.
    target.refreshLayout = null;
    target.iv_back = null;
    target.tv_refresh = null;
    target.tv_sign_status = null;
    target.tv_sign_status_des = null;
    target.sign_status_view = null;
    target.tv_segmentName = null;
    target.tv_time = null;
    target.ll_location = null;
    target.ll_sign_location = null;
    target.ll_description = null;
    target.tv_sign_description = null;
    target.tv_bottom = null;
    target.ll_bottom = null;
    target.tv_current_baidu_location = null;
    target.sign_map_view = null;
    target.ll_current_sign_location = null;
    target.tv_sign_type = null;
    target.tv_apply_sign_time = null;
    target.ll_sign_type_line = null;
    target.tv_apply_request_fail_flag = null;
    target.v_title_bg = null;
    target.tv_title = null;
    target.nested_scrollview = null;
  }
}
