/*
 * Fills the activity's view fields: the constructors find each view by id under a source view (the
 * window's decor view by default), check its type and store it, and unbind clears those fields.
 */
package com.lanvonix.shangxueyuan.component.material_library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MaterialLibraryActivity_ViewBinding implements Unbinder {
  private MaterialLibraryActivity target;

  @UiThread
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target) {
    // Without a source view, lookups run across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLibraryActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.tv_back = null;
    target.rl_back = null;
    target.mBtnSure = null;
    target.description = null;
  }
}
