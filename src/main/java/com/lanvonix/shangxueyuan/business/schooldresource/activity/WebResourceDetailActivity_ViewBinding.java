/*
 * Connects the activity's annotated view fields to views found by id under a given root view. The
 * one-argument constructor uses the window's decor view as that root, so the activity's content
 * must already be set. findRequiredViewAsType throws if a view is missing or of the wrong type,
 * which makes a mismatch between layout and fields fail at bind time. unbind clears each field and
 * may run only once.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.RecordBottomView;

public class WebResourceDetailActivity_ViewBinding implements Unbinder {
  private WebResourceDetailActivity target;

  public WebResourceDetailActivity_ViewBinding(WebResourceDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public WebResourceDetailActivity_ViewBinding(WebResourceDetailActivity target, View source) {
    this.target = target;

    target.lL_rich_mode = Utils.findRequiredViewAsType(source, R.id.lL_rich_mode, "field 'lL_rich_mode'", LinearLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.ry_button_like = Utils.findRequiredViewAsType(source, R.id.ry_button_like, "field 'ry_button_like'", RelativeLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.iv_detail_record = Utils.findRequiredViewAsType(source, R.id.iv_detail_record, "field 'iv_detail_record'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.ly_bottom_record = Utils.findRequiredViewAsType(source, R.id.ly_bottom_record, "field 'ly_bottom_record'", RecordBottomView.class);
  }

  @Override
  public void unbind() {
    WebResourceDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lL_rich_mode = null;
    target.fl_container = null;
    target.ry_button_like = null;
    target.comment = null;
    target.iv_detail_record = null;
    target.iv_like = null;
    target.iv_collection = null;
    target.ly_bottom_record = null;
  }
}
