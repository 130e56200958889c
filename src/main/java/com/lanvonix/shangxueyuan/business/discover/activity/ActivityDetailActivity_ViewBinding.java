/*
 * Connects ActivityDetailActivity's view fields to the inflated layout and routes clicks from four
 * views to its onClick. The constructor looks up each view by id, casts it to the field type and
 * assigns it. The clickable ones also get a DebouncingOnClickListener and are kept in the
 * view-prefixed fields so unbind can detach them. unbind nulls the fields, removes the listeners
 * and may run only once.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses a null value to reject a second call.
   */
  private ActivityDetailActivity target;

  /**
   * Kept only so unbind can remove the ll_catalog click listener; the next three fields do the
   * same for ll_pre_node, ll_next_node and iv_back.
   */
  private View view2131297609;

  private View view2131297699;

  private View view2131297683;

  private View view2131297289;

  /**
   * Without an explicit root, views are searched in the activity window's decor view, so the
   * content view must already be set.
   */
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an exception naming the field when the id is missing from the
   * layout or has another type. A layout change therefore fails here at bind time rather than
   * later.
   */
  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
    target.fl_attachment_container = Utils.findRequiredViewAsType(source, R.id.fl_attachment_container, "field 'fl_attachment_container'", FrameLayout.class);
    target.rv_attachments = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'rv_attachments'", RecyclerView.class);
    target.tv_class_hour = Utils.findRequiredViewAsType(source, R.id.tv_class_hour, "field 'tv_class_hour'", TextView.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.tv_core = Utils.findRequiredViewAsType(source, R.id.tv_core, "field 'tv_core'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // For clickable views the lookup and the cast are separate steps so the same View can also be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_catalog, "field 'll_catalog' and method 'onClick'");
    target.ll_catalog = Utils.castView(view, R.id.ll_catalog, "field 'll_catalog'", LinearLayout.class);
    view2131297609 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap on a catalog or node button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pre_node, "field 'll_pre_node' and method 'onClick'");
    target.ll_pre_node = Utils.castView(view, R.id.ll_pre_node, "field 'll_pre_node'", LinearLayout.class);
    view2131297699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next_node, "field 'll_next_node' and method 'onClick'");
    target.ll_next_node = Utils.castView(view, R.id.ll_next_node, "field 'll_next_node'", LinearLayout.class);
    view2131297683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_pre_node = Utils.findRequiredViewAsType(source, R.id.iv_pre_node, "field 'iv_pre_node'", ImageView.class);
    target.iv_next_node = Utils.findRequiredViewAsType(source, R.id.iv_next_node, "field 'iv_next_node'", ImageView.class);
    target.ll_target = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'll_target'", LinearLayout.class);
    target.ll_core = Utils.findRequiredViewAsType(source, R.id.ll_core, "field 'll_core'", LinearLayout.class);
    target.ll_step = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'll_step'", LinearLayout.class);
    target.tv_pre_node = Utils.findRequiredViewAsType(source, R.id.tv_pre_node, "field 'tv_pre_node'", TextView.class);
    target.tv_next_node = Utils.findRequiredViewAsType(source, R.id.tv_next_node, "field 'tv_next_node'", TextView.class);
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", FrameLayout.class);
    // The back button has no field in the activity; this listener is its only binding and
    // view2131297289 its only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target first so a repeated call throws, then nulls every view field and detaches
   * the four listeners.
   */
  @Override
  public void unbind() {
    ActivityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.scrollView = null;
    target.tv_title = null;
    target.tv_activity_name = null;
    target.fl_attachment_container = null;
    target.rv_attachments = null;
    target.tv_class_hour = null;
    target.tv_target = null;
    target.tv_core = null;
    target.rl_bottom = null;
    target.ll_catalog = null;
    target.ll_pre_node = null;
    target.ll_next_node = null;
    target.iv_pre_node = null;
    target.iv_next_node = null;
    target.ll_target = null;
    target.ll_core = null;
    target.ll_step = null;
    target.tv_pre_node = null;
    target.tv_next_node = null;
    target.fl_webview = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold on to the activity.
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131297699.setOnClickListener(null);
    view2131297699 = null;
    view2131297683.setOnClickListener(null);
    view2131297683 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
  }
}
