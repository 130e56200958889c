/*
 * Connects the introduction fragment to its layout: the constructor looks up eight views by id in
 * the inflated root and writes them into the fragment's package-private fields, and unbind writes
 * null back into each one.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CourseIntroduceDetailFragment_ViewBinding implements Unbinder {
  private CourseIntroduceDetailFragment target;

  public CourseIntroduceDetailFragment_ViewBinding(CourseIntroduceDetailFragment target,
      View source) {
    // The fragment is held only until unbind clears it.
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so the layout must contain all eight views.
    target.fl_course = Utils.findRequiredViewAsType(source, R.id.fl_course, "field 'fl_course'", FrameLayout.class);
    target.fl_auther = Utils.findRequiredViewAsType(source, R.id.fl_auther, "field 'fl_auther'", FrameLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_author_instroduce = Utils.findRequiredViewAsType(source, R.id.tv_author_instroduce, "field 'tv_author_instroduce'", TextView.class);
    target.tv_course_instroduce = Utils.findRequiredViewAsType(source, R.id.tv_course_instroduce, "field 'tv_course_instroduce'", TextView.class);
    target.ll_shjys_author = Utils.findRequiredViewAsType(source, R.id.ll_shjys_author, "field 'll_shjys_author'", LinearLayout.class);
    target.ll_not_shjys_author = Utils.findRequiredViewAsType(source, R.id.ll_not_shjys_author, "field 'll_not_shjys_author'", LinearLayout.class);
    target.ll_not_shjys_author_list = Utils.findRequiredViewAsType(source, R.id.ll_not_shjys_author_list, "field 'll_not_shjys_author_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseIntroduceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.fl_course = null;
    target.fl_auther = null;
    target.iv_avatar = null;
    target.tv_author_instroduce = null;
    target.tv_course_instroduce = null;
    target.ll_shjys_author = null;
    target.ll_not_shjys_author = null;
    target.ll_not_shjys_author_list = null;
  }
}
