/*
 * Fills the view fields of a TaskDetailActivity from its layout and clears them again, following
 * the Butter Knife Unbinder contract. One constructor uses the activity's window decor view as the
 * search root and the other takes any root; both end in the same lookups, and unbind reverses them
 * once.
 */
package com.lanvonix.shangxueyuan.business.releasetask.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.VoiceView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this is called.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source by id and casts the view to the expected class. The quoted field
   * text names the field in the error raised when a view is missing, so every one of these ids
   * must exist in the layout.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    // The taskStartAt field is filled from the view whose id is created, not from an id that
    // matches the field name.
    target.taskStartAt = Utils.findRequiredViewAsType(source, R.id.created, "field 'taskStartAt'", TextView.class);
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
    target.voiceView1 = Utils.findRequiredViewAsType(source, R.id.voiceView1, "field 'voiceView1'", VoiceView.class);
    target.taskEndAt = Utils.findRequiredViewAsType(source, R.id.taskEndAt, "field 'taskEndAt'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TextView.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.ly_task_review = Utils.findRequiredViewAsType(source, R.id.ly_task_review, "field 'ly_task_review'", LinearLayout.class);
    target.tv_task_review = Utils.findRequiredViewAsType(source, R.id.tv_task_review, "field 'tv_task_review'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not held after
    // unbinding.
    target.userName = null;
    target.user = null;
    target.content = null;
    target.headImage = null;
    target.taskStartAt = null;
    target.voiceView = null;
    target.voiceView1 = null;
    target.taskEndAt = null;
    target.contentView = null;
    target.videoList = null;
    target.recycler = null;
    target.playLayout = null;
    target.commentLayout = null;
    target.iv_rank = null;
    target.ly_task_review = null;
    target.tv_task_review = null;
  }
}
