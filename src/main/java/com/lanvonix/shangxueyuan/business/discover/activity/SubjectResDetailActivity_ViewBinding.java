/*
 * Connects SubjectResDetailActivity's view fields to views looked up by id, and routes the back
 * and close clicks to its onClick. The one-argument constructor searches the window's decor view.
 * The two-argument one finds each id in source, casts it and assigns it, and keeps the two
 * clickable views so their listeners can be removed later. unbind clears the target's fields and
 * those listeners, and it can run only once.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.view.RequestStatusLinearLayout;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;

public class SubjectResDetailActivity_ViewBinding implements Unbinder {
  private SubjectResDetailActivity target;

  private View llBackView;

  private View llCloseView;

  @UiThread
  public SubjectResDetailActivity_ViewBinding(SubjectResDetailActivity target) {
    // The decor view contains the content set by setContentView, so binding must happen after
    // setContentView, as SubjectResDetailActivity does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectResDetailActivity_ViewBinding(final SubjectResDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, an exception is thrown naming both the field and the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'll_close' and method 'onClick'");
    target.ll_close = Utils.castView(view, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handling, so they are found and cast in one call without being
    // kept here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.ll_resource_content = Utils.findRequiredViewAsType(source, R.id.ll_resource_content, "field 'll_resource_content'", LinearLayout.class);
    target.iv_course_logo = Utils.findRequiredViewAsType(source, R.id.iv_course_logo, "field 'iv_course_logo'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.iv_subscribe_status = Utils.findRequiredViewAsType(source, R.id.iv_subscribe_status, "field 'iv_subscribe_status'", ImageView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    target.tv_free_hint = Utils.findRequiredViewAsType(source, R.id.tv_free_hint, "field 'tv_free_hint'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_request_subscribe = Utils.findRequiredViewAsType(source, R.id.tv_request_subscribe, "field 'tv_request_subscribe'", RequestStatusLinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectResDetailActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_close = null;
    target.scrollView = null;
    target.tv_title = null;
    target.smart_refresh = null;
    target.ll_resource_content = null;
    target.iv_course_logo = null;
    target.tv_course_name = null;
    target.iv_subscribe_status = null;
    target.tv_company_name = null;
    target.tv_valid_time = null;
    target.tv_free_hint = null;
    target.tv_introduction = null;
    target.tv_request_subscribe = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // click handlers.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llCloseView.setOnClickListener(null);
    llCloseView = null;
  }
}
