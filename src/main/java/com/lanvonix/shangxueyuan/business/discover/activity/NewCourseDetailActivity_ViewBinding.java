/*
 * Binds the views of a course-detail screen to fields of NewCourseDetailActivity and later clears
 * them. A constructor looks up each view id under a root view, checks its type and assigns it to
 * the matching field on the activity. unbind() reverses this by nulling every field. It may run
 * only once per binding, so the order is: construct once, use the fields, then call unbind a
 * single time.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.view.RequestStatusLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that owns the bound fields; it is set to null in unbind, and that null marks the
   * binding as already cleared.
   */
  private NewCourseDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the window; the
   * activity's content view must already be set, or the lookups below fail.
   */
  public NewCourseDetailActivity_ViewBinding(NewCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCourseDetailActivity_ViewBinding(NewCourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // with the quoted field text in the error message, so a layout change that drops or retypes
    // one of these views fails here at bind time.
    target.tv_request_subscribe = Utils.findRequiredViewAsType(source, R.id.tv_request_subscribe, "field 'tv_request_subscribe'", RequestStatusLinearLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_share_wechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'iv_share_wechat'", ImageView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.iv_course_logo = Utils.findRequiredViewAsType(source, R.id.iv_course_logo, "field 'iv_course_logo'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_subject_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tv_subject_name'", TextView.class);
    target.lL_grade_name = Utils.findRequiredViewAsType(source, R.id.lL_grade_name, "field 'lL_grade_name'", LinearLayout.class);
    target.tv_grade_name = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tv_grade_name'", TextView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    target.tv_subscribe_count = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_count, "field 'tv_subscribe_count'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared; a
    // second unbind call then finds null and throws instead of clearing twice.
    NewCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field goes back to null so the activity keeps no view references after
    // unbinding; any later use of these fields sees null.
    target.tv_request_subscribe = null;
    target.view_pager = null;
    target.smart_refresh = null;
    target.ll_back = null;
    target.tv_title = null;
    target.iv_share_wechat = null;
    target.app_bar_layout = null;
    target.magic_indicator = null;
    target.iv_course_logo = null;
    target.tv_course_name = null;
    target.tv_subject_name = null;
    target.lL_grade_name = null;
    target.tv_grade_name = null;
    target.tv_author_name = null;
    target.tv_company_name = null;
    target.tv_publish_time = null;
    target.tv_subscribe_count = null;
    target.rl_empty = null;
  }
}
