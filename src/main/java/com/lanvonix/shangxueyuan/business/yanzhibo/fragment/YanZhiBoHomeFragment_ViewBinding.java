/*
 * Binds the fragment's view fields for Butter Knife. The constructor looks up each required id in
 * source and casts it to the field's type, failing when a view is missing or of the wrong type.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class YanZhiBoHomeFragment_ViewBinding implements Unbinder {
  private YanZhiBoHomeFragment target;

  /**
   * source must be the inflated fragment layout containing all five ids. Otherwise
   * findRequiredViewAsType throws and no later field is assigned.
   */
  public YanZhiBoHomeFragment_ViewBinding(YanZhiBoHomeFragment target, View source) {
    this.target = target;

    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_history = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'iv_history'", ImageView.class);
    target.tv_serch = Utils.findRequiredViewAsType(source, R.id.tv_serch, "field 'tv_serch'", TextView.class);
    target.fr_content = Utils.findRequiredViewAsType(source, R.id.fr_content, "field 'fr_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    YanZhiBoHomeFragment target = this.target;
    // unbind works only once: target is cleared first, so a second call throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nav = null;
    target.iv_icon = null;
    target.iv_history = null;
    target.tv_serch = null;
    target.fr_content = null;
  }
}
