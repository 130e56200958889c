/*
 * Connects YanZhiBoDiscoverActivity to its layout: the constructors look up iv_back, iv_search,
 * tabLayout and fl_content by id and store them in the activity's fields, and unbind clears them
 * again.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class YanZhiBoDiscoverActivity_ViewBinding implements Unbinder {
  private YanZhiBoDiscoverActivity target;

  public YanZhiBoDiscoverActivity_ViewBinding(YanZhiBoDiscoverActivity target) {
    // With no root given, the lookup starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public YanZhiBoDiscoverActivity_ViewBinding(YanZhiBoDiscoverActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    YanZhiBoDiscoverActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_search = null;
    target.tabLayout = null;
    target.fl_content = null;
  }
}
