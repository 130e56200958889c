/*
 * Wires BrandListDialog's bound fields and click handler to views in its inflated layout. The
 * constructor finds each required view by id, failing if one is missing or of the wrong type, and
 * sends background clicks to clickMasked. unbind nulls those fields and removes the listener, and
 * may run only once.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class BrandListDialog_ViewBinding implements Unbinder {
  private BrandListDialog target;

  private View mBrandMaskedView;

  @UiThread
  public BrandListDialog_ViewBinding(BrandListDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.brand_list_bg, "field 'mBrandMasked' and method 'clickMasked'");
    target.mBrandMasked = Utils.castView(view, R.id.brand_list_bg, "field 'mBrandMasked'", LinearLayout.class);
    // Kept so unbind can remove the click listener from this view.
    mBrandMaskedView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so repeated taps on
    // the background do not stack close animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMasked();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'mListView'", ListView.class);
    target.view_top = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'view_top'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandListDialog target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandMasked = null;
    target.mListView = null;
    target.view_top = null;

    mBrandMaskedView.setOnClickListener(null);
    mBrandMaskedView = null;
  }
}
