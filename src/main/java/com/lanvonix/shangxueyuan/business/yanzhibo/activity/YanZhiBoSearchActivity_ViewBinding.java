/*
 * Connects YanZhiBoSearchActivity to its layout: the constructors look up ll_cancel, et_search,
 * iv_delete and fl_content by id and store them in the activity's fields, and unbind sets them
 * back to null.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class YanZhiBoSearchActivity_ViewBinding implements Unbinder {
  private YanZhiBoSearchActivity target;

  public YanZhiBoSearchActivity_ViewBinding(YanZhiBoSearchActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  public YanZhiBoSearchActivity_ViewBinding(YanZhiBoSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    YanZhiBoSearchActivity target = this.target;
    // Unbinding twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_cancel = null;
    target.et_search = null;
    target.iv_delete = null;
    target.fl_content = null;
  }
}
