/*
 * Binds five views from the layout of ActiveCreatAndUpdateTaskActivity into that activity's
 * fields, and clears them again on unbind. Construction does all the lookups up front. unbind
 * nulls the same fields and can be called only once per binding.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.RecordBottomView;
import com.lanvonix.shangxueyuan.customerviews.VoicePlayView;

public class ActiveCreatAndUpdateTaskActivity_ViewBinding implements Unbinder {
  private ActiveCreatAndUpdateTaskActivity target;

  public ActiveCreatAndUpdateTaskActivity_ViewBinding(ActiveCreatAndUpdateTaskActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActiveCreatAndUpdateTaskActivity_ViewBinding(ActiveCreatAndUpdateTaskActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view is not of the expected type.
    target.ly_bottom_record = Utils.findRequiredViewAsType(source, R.id.ly_bottom_record, "field 'ly_bottom_record'", RecordBottomView.class);
    target.ll_recordview = Utils.findRequiredViewAsType(source, R.id.ll_recordview, "field 'll_recordview'", LinearLayout.class);
    target.iv_act_task_delect = Utils.findRequiredViewAsType(source, R.id.iv_act_task_delect, "field 'iv_act_task_delect'", ImageView.class);
    target.voicePlayView = Utils.findRequiredViewAsType(source, R.id.voicePlayView, "field 'voicePlayView'", VoicePlayView.class);
    target.ff_voicePlayView = Utils.findRequiredViewAsType(source, R.id.ff_voicePlayView, "field 'ff_voicePlayView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActiveCreatAndUpdateTaskActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_bottom_record = null;
    target.ll_recordview = null;
    target.iv_act_task_delect = null;
    target.voicePlayView = null;
    target.ff_voicePlayView = null;
  }
}
