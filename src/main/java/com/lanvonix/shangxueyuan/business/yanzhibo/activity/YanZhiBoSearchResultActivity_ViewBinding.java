/*
 * Connects YanZhiBoSearchResultActivity to its layout: the constructors look up tv_serch, iv_back
 * and fl_content by id and store them in the activity's fields, and unbind sets them back to null.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class YanZhiBoSearchResultActivity_ViewBinding implements Unbinder {
  private YanZhiBoSearchResultActivity target;

  public YanZhiBoSearchResultActivity_ViewBinding(YanZhiBoSearchResultActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public YanZhiBoSearchResultActivity_ViewBinding(YanZhiBoSearchResultActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.tv_serch = Utils.findRequiredViewAsType(source, R.id.tv_serch, "field 'tv_serch'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    YanZhiBoSearchResultActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_serch = null;
    target.iv_back = null;
    target.fl_content = null;
  }
}
