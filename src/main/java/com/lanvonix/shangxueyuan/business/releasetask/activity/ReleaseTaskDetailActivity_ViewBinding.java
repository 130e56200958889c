/*
 * Fills the view fields of ReleaseTaskDetailActivity by looking up layout ids in a root view, and
 * clears those fields again on unbind. One instance serves one activity: constructing it binds
 * every field at once, and unbind releases them all.
 */
package com.lanvonix.shangxueyuan.business.releasetask.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;
import com.lanvonix.shangxueyuan.business.releasetask.view.JudgeNestedScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReleaseTaskDetailActivity_ViewBinding implements Unbinder {
  private ReleaseTaskDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * before this constructor runs.
   */
  public ReleaseTaskDetailActivity_ViewBinding(ReleaseTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. ButterKnife's findRequiredViewAsType throws an
   * IllegalStateException naming the field when the id is missing from the source tree or the view
   * has another type. So any change to a layout id or widget type must be matched here.
   */
  public ReleaseTaskDetailActivity_ViewBinding(ReleaseTaskDetailActivity target, View source) {
    this.target = target;

    target.fl_activity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'fl_activity'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names do not always match the ids. Here view_pager feeds viewPager, and below recycler
    // feeds mRecyclerView and tv_content feeds content.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The scroll container is the custom JudgeNestedScrollView, so the layout must declare that
    // class for this cast to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.created, "field 'created'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.taskEndAt = Utils.findRequiredViewAsType(source, R.id.taskEndAt, "field 'taskEndAt'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", ImageView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second call to unbind finds target already null and throws, so each binding can be
    // released only once.
    ReleaseTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the activity is no longer held by
    // this binder once unbind returns.
    this.target = null;

    target.fl_activity = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.viewPager = null;
    target.scrollView = null;
    target.magicIndicator = null;
    target.magicIndicatorTitle = null;
    target.voiceView = null;
    target.mRecyclerView = null;
    target.created = null;
    target.title = null;
    target.titleLayout = null;
    target.content = null;
    target.taskEndAt = null;
    target.headImage = null;
    target.videoView = null;
    target.playLayout = null;
  }
}
