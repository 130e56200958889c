/*
 * Connects the views of the item_head_act_detail header layout to the fields of
 * ActDetailAdapter.HeadHolder, and later releases them. ButterKnife.bind(this, itemView) in
 * HeadHolder's constructor creates this binding, with the holder as target and the item view as
 * source. The constructor looks up every annotated id, wires the iv_act_about click to
 * click_iv_act_about, and groups two views into the project list. unbind undoes all of that and
 * can run only once, so the holder's fields hold views only between construction and unbind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;

public class ActDetailAdapter$HeadHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private ActDetailAdapter.HeadHolder target;

  /**
   * Keeps the iv_act_about view so that unbind can detach the click listener set on it.
   */
  private View view2131297253;

  @UiThread
  public ActDetailAdapter$HeadHolder_ViewBinding(final ActDetailAdapter.HeadHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception quoting the given field text if the id
    // is absent under source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails at holder creation rather than later in setData.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tv_act_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_act_invite_code, "field 'tv_act_invite_code'", TextView.class);
    target.tv_act_time_start = Utils.findRequiredViewAsType(source, R.id.tv_act_time_start, "field 'tv_act_time_start'", TextView.class);
    target.tv_act_time_end = Utils.findRequiredViewAsType(source, R.id.tv_act_time_end, "field 'tv_act_time_end'", TextView.class);
    target.tv_act_addres = Utils.findRequiredViewAsType(source, R.id.tv_act_addres, "field 'tv_act_addres'", TextView.class);
    target.tv_act_address_container = Utils.findRequiredViewAsType(source, R.id.tv_act_address_container, "field 'tv_act_address_container'", RelativeLayout.class);
    target.tv_act_address_line = Utils.findRequiredViewAsType(source, R.id.tv_act_address_line, "field 'tv_act_address_line'", FrameLayout.class);
    target.tv_school_research = Utils.findRequiredViewAsType(source, R.id.tv_school_research, "field 'tv_school_research'", TextView.class);
    target.line_description = Utils.findRequiredViewAsType(source, R.id.line_description, "field 'line_description'", FrameLayout.class);
    target.user_info_card = Utils.findRequiredViewAsType(source, R.id.user_info_card, "field 'user_info_card'", UserInfoCardView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_advanced_setting = Utils.findRequiredViewAsType(source, R.id.ll_advanced_setting, "field 'll_advanced_setting'", LinearLayout.class);
    target.ll_act_user = Utils.findRequiredViewAsType(source, R.id.ll_act_user, "field 'll_act_user'", LinearLayout.class);
    target.ll_act_lecturer = Utils.findRequiredViewAsType(source, R.id.ll_act_lecturer, "field 'll_act_lecturer'", LinearLayout.class);
    target.lecturer_info_card = Utils.findRequiredViewAsType(source, R.id.lecturer_info_card, "field 'lecturer_info_card'", UserInfoCardView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.ll_act_label = Utils.findRequiredViewAsType(source, R.id.ll_act_label, "field 'll_act_label'", LinearLayout.class);
    target.select_labels = Utils.findRequiredViewAsType(source, R.id.select_labels, "field 'select_labels'", LabelsView.class);
    target.tv_plan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tv_plan'", TextView.class);
    target.ll_plan = Utils.findRequiredViewAsType(source, R.id.ll_plan, "field 'll_plan'", LinearLayout.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.ll_description = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'll_description'", LinearLayout.class);
    target.tv_researchForm = Utils.findRequiredViewAsType(source, R.id.tv_researchForm, "field 'tv_researchForm'", TextView.class);
    target.ll_researchForm = Utils.findRequiredViewAsType(source, R.id.ll_researchForm, "field 'll_researchForm'", LinearLayout.class);
    target.tv_allViewSegment = Utils.findRequiredViewAsType(source, R.id.tv_allViewSegment, "field 'tv_allViewSegment'", TextView.class);
    target.ll_allViewSegment = Utils.findRequiredViewAsType(source, R.id.ll_allViewSegment, "field 'll_allViewSegment'", LinearLayout.class);
    target.tv_act_applyAuditRequired = Utils.findRequiredViewAsType(source, R.id.tv_act_applyAuditRequired, "field 'tv_act_applyAuditRequired'", TextView.class);
    target.tv_memberScopeDescription = Utils.findRequiredViewAsType(source, R.id.tv_memberScopeDescription, "field 'tv_memberScopeDescription'", TextView.class);
    target.tv_authorType = Utils.findRequiredViewAsType(source, R.id.tv_authorType, "field 'tv_authorType'", TextView.class);
    target.ff_lecturer = Utils.findRequiredViewAsType(source, R.id.ff_lecturer, "field 'ff_lecturer'", FrameLayout.class);
    // The field name and the id differ here: the field is mRecyclerView, while the id is
    // recycler_view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Only iv_act_about gets a listener. Its view is not stored on the holder, only in
    // view2131297253.
    view = Utils.findRequiredView(source, R.id.iv_act_about, "method 'click_iv_act_about'");
    view2131297253 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the previous one, so a quick double tap reaches click_iv_act_about only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_iv_act_about();
      }
    });
    // Both project_container and project_line go into one list, so setData can show or hide them
    // together in a single loop.
    target.project = Utils.listOf(
        Utils.findRequiredView(source, R.id.project_container, "field 'project'"), 
        Utils.findRequiredView(source, R.id.project_line, "field 'project'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so any later unbind on this
    // binding throws instead of running again.
    ActDetailAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views. setData must not run on this
    // holder afterwards, because it reads these fields.
    target.description = null;
    target.tv_act_invite_code = null;
    target.tv_act_time_start = null;
    target.tv_act_time_end = null;
    target.tv_act_addres = null;
    target.tv_act_address_container = null;
    target.tv_act_address_line = null;
    target.tv_school_research = null;
    target.line_description = null;
    target.user_info_card = null;
    target.ll_info = null;
    target.ll_advanced_setting = null;
    target.ll_act_user = null;
    target.ll_act_lecturer = null;
    target.lecturer_info_card = null;
    target.tv_subject = null;
    target.ll_act_label = null;
    target.select_labels = null;
    target.tv_plan = null;
    target.ll_plan = null;
    target.tv_description = null;
    target.ll_description = null;
    target.tv_researchForm = null;
    target.ll_researchForm = null;
    target.tv_allViewSegment = null;
    target.ll_allViewSegment = null;
    target.tv_act_applyAuditRequired = null;
    target.tv_memberScopeDescription = null;
    target.tv_authorType = null;
    target.ff_lecturer = null;
    target.mRecyclerView = null;
    target.project = null;

    // The anonymous listener refers to target, so it is removed before the view is forgotten;
    // after that the view no longer reaches the holder.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
  }
}
