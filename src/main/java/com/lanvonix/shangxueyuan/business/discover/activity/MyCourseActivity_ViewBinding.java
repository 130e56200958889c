/*
 * Assigns MyCourseActivity's four view fields by looking them up by id in a view tree, and clears
 * them again. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted field
 * name identifies which field was affected. unbind works only once: it nulls the target, so a
 * second call throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_my_subscribed = Utils.findRequiredViewAsType(source, R.id.tv_my_subscribed, "field 'tv_my_subscribed'", TextView.class);
    target.tv_cooperate_to_me = Utils.findRequiredViewAsType(source, R.id.tv_cooperate_to_me, "field 'tv_cooperate_to_me'", TextView.class);
    target.tv_my_created = Utils.findRequiredViewAsType(source, R.id.tv_my_created, "field 'tv_my_created'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, which is what makes any later unbind
    // call fail fast.
    this.target = null;

    target.ll_back = null;
    target.tv_my_subscribed = null;
    target.tv_cooperate_to_me = null;
    target.tv_my_created = null;
  }
}
