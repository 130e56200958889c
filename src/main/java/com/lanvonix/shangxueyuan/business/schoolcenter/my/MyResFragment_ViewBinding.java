/*
 * Binds MyResFragment's views to its fields by id and wires the back button to clickBack; unbind
 * undoes both. Every lookup is required, so a layout missing one of these ids fails at bind time,
 * not later on first use.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyResFragment_ViewBinding implements Unbinder {
  private MyResFragment target;

  private View backButtonView;

  public MyResFragment_ViewBinding(final MyResFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", FrameLayout.class);
    target.mMyPublishRes = Utils.findRequiredViewAsType(source, R.id.my_publish_res, "field 'mMyPublishRes'", TextView.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    View view;
    // The back view is looked up once and serves both the mBack field and the click listener. It
    // is kept in backButtonView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'clickBack'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener drops repeat clicks fired in quick succession, so a double tap does
    // not run clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyResFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mEmptyView = null;
    target.mMyPublishRes = null;
    target.toolbar_layout = null;
    target.mBack = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
