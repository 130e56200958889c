/*
 * Connects SchoolCenterFragment to its inflated layout. The constructor looks up three views and
 * stores them in the fragment's fields. It then gives seven views a click listener that calls the
 * matching fragment method, and keeps each of those views in a field of its own. unbind reverses
 * all of this and may run only once per binding.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class SchoolCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SchoolCenterFragment target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so unbind can
   * detach it.
   */
  private View view2131296372;

  private View view2131298109;

  private View view2131297239;

  private View view2131298612;

  private View view2131298649;

  private View view2131298193;

  private View view2131298401;

  @UiThread
  public SchoolCenterFragment_ViewBinding(final SchoolCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type, so layout and fields must stay in step.
    target.school_library = Utils.findRequiredViewAsType(source, R.id.school_library, "field 'school_library'", ConstraintLayout.class);
    target.mSchoolPublishTip = Utils.findRequiredViewAsType(source, R.id.school_publish_tip, "field 'mSchoolPublishTip'", TextView.class);
    target.mMyPublishList = Utils.findRequiredViewAsType(source, R.id.publish_list, "field 'mMyPublishList'", LinearLayout.class);
    // Each click view is stored and given a DebouncingOnClickListener, which drops a tap that
    // follows another too quickly, and forwards to the fragment method named in the description
    // string.
    view = Utils.findRequiredView(source, R.id.act_manage, "method 'clickActManage'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_resources, "method 'clickPublish'");
    view2131298109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublish();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_expert, "method 'clickExpert'");
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpert();
      }
    });
    // The four library handlers receive the clicked view and use its Context to launch the
    // activity.
    view = Utils.findRequiredView(source, R.id.teaching, "method 'clickSchoolLibraryByTeaching'");
    view2131298612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSchoolLibraryByTeaching(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testing, "method 'clickSchoolLibraryByTopic'");
    view2131298649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSchoolLibraryByTopic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.researching, "method 'clickSchoolLibraryByEdu'");
    view2131298193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSchoolLibraryByEdu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_publish_me, "method 'clickSchoolLibraryByMe'");
    view2131298401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSchoolLibraryByMe(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCenterFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment stops referring to views from the torn-down
    // layout.
    target.school_library = null;
    target.mSchoolPublishTip = null;
    target.mMyPublishList = null;

    // Each listener captures target, so detaching them breaks the link from the views back to the
    // fragment.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131298109.setOnClickListener(null);
    view2131298109 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131298612.setOnClickListener(null);
    view2131298612 = null;
    view2131298649.setOnClickListener(null);
    view2131298649 = null;
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
    view2131298401.setOnClickListener(null);
    view2131298401 = null;
  }
}
