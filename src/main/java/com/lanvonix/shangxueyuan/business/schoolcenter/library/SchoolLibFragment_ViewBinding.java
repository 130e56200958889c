/*
 * Wires a fragment's views to its fields and click methods, and undoes this on unbind. Six views
 * are kept in fields and nine get debounced click listeners. The order-by and filter actions are
 * each reachable from both a text view and an image view, while back, search and my-publish have
 * listeners but no field. Every lookup is required, so a layout missing any id fails while binding
 * rather than later. unbind may run once: it nulls the fields, then detaches and drops each
 * listener view.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SchoolLibFragment_ViewBinding implements Unbinder {
  private SchoolLibFragment target;

  /**
   * Every view with a listener is kept here so unbind can detach it, including views the fragment
   * has no field for.
   */
  private View categoryClick;

  private View scopeClick;

  private View orderByTextClick;

  private View filterTextClick;

  private View backClick;

  private View filterImageClick;

  private View orderByImageClick;

  private View searchClick;

  private View myPublishClick;

  @UiThread
  public SchoolLibFragment_ViewBinding(final SchoolLibFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if its id is absent, and the quoted text names the field
    // and method the view was needed for.
    view = Utils.findRequiredView(source, R.id.category, "field 'mCategory' and method 'clickCategory'");
    target.mCategory = Utils.castView(view, R.id.category, "field 'mCategory'", Button.class);
    categoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.scope, "field 'mScope' and method 'clickScope'");
    target.mScope = Utils.castView(view, R.id.scope, "field 'mScope'", Button.class);
    scopeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScope();
      }
    });
    // These two need only a typed field, so the lookup and cast happen in one call and no listener
    // is set.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.order_by_text, "field 'mOrderByText' and method 'clickOrderBy'");
    target.mOrderByText = Utils.castView(view, R.id.order_by_text, "field 'mOrderByText'", TextView.class);
    orderByTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderBy();
      }
    });
    // This filter text and the filter image below both call clickSelectFilter, so either tap opens
    // the same filter flow.
    view = Utils.findRequiredView(source, R.id.filter_text, "field 'mFilterText' and method 'clickSelectFilter'");
    target.mFilterText = Utils.castView(view, R.id.filter_text, "field 'mFilterText'", TextView.class);
    filterTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectFilter();
      }
    });
    // Back has no field; the view is held only in backClick so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_image, "method 'clickSelectFilter'");
    filterImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectFilter();
      }
    });
    // Pairs with the order-by text above; both call clickOrderBy.
    view = Utils.findRequiredView(source, R.id.order_by_image, "method 'clickOrderBy'");
    orderByImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderBy();
      }
    });
    // Search and my-publish, like back, have a listener but no field.
    view = Utils.findRequiredView(source, R.id.search, "method 'clickSearch'");
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_publish, "method 'clickMyPublish'");
    myPublishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolLibFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views once the bindings are
    // cleared.
    target.mCategory = null;
    target.mScope = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mOrderByText = null;
    target.mFilterText = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    categoryClick.setOnClickListener(null);
    categoryClick = null;
    scopeClick.setOnClickListener(null);
    scopeClick = null;
    orderByTextClick.setOnClickListener(null);
    orderByTextClick = null;
    filterTextClick.setOnClickListener(null);
    filterTextClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    filterImageClick.setOnClickListener(null);
    filterImageClick = null;
    orderByImageClick.setOnClickListener(null);
    orderByImageClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
    myPublishClick.setOnClickListener(null);
    myPublishClick = null;
  }
}
