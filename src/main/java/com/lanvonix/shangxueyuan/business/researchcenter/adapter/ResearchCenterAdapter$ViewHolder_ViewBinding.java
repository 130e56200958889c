/*
 * Looks up the nine views of a ResearchCenterAdapter row by id with ButterKnife, checks each one's
 * type and stores it in the holder's fields; unbind drops them again. Each lookup is required, so
 * a row layout that lacks any of these ids fails at bind time instead of leaving a field null.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class ResearchCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResearchCenterAdapter.ViewHolder target;

  @UiThread
  public ResearchCenterAdapter$ViewHolder_ViewBinding(ResearchCenterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_subject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'iv_subject'", ImageView.class);
    target.tv_subjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tv_subjectName'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.iv_subscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'iv_subscribe'", ImageView.class);
    // The holder field mRecyclerView is filled from the view with id recycler, so the id and the
    // field name differ here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.ly_shanghai_research = Utils.findRequiredViewAsType(source, R.id.ly_shanghai_research, "field 'ly_shanghai_research'", LinearLayout.class);
    target.ry_shanghai_research = Utils.findRequiredViewAsType(source, R.id.ry_shanghai_research, "field 'ry_shanghai_research'", RelativeLayout.class);
    target.shanghai_research_more = Utils.findRequiredViewAsType(source, R.id.shanghai_research_more, "field 'shanghai_research_more'", TextView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResearchCenterAdapter.ViewHolder target = this.target;
    // Once cleared, the binding cannot be reused: a repeated unbind throws rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views.
    target.iv_subject = null;
    target.tv_subjectName = null;
    target.tv_company = null;
    target.iv_subscribe = null;
    target.mRecyclerView = null;
    target.ly_shanghai_research = null;
    target.ry_shanghai_research = null;
    target.shanghai_research_more = null;
    target.rl_name = null;
  }
}
