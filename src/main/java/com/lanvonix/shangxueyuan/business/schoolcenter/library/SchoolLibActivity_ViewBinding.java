/*
 * Attaches the publish button to the activity's field and routes its taps to clickPublishRes, then
 * detaches both on unbind. The one-argument constructor searches the whole window decor view, and
 * a second unbind throws IllegalStateException.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class SchoolLibActivity_ViewBinding implements Unbinder {
  private SchoolLibActivity target;

  /**
   * Held only so that unbind can clear the click listener.
   */
  private View publishResClick;

  @UiThread
  public SchoolLibActivity_ViewBinding(SchoolLibActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolLibActivity_ViewBinding(final SchoolLibActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, with a message naming the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.publish_res, "field 'mPublishResButton' and method 'clickPublishRes'");
    target.mPublishResButton = Utils.castView(view, R.id.publish_res, "field 'mPublishResButton'", ImageButton.class);
    publishResClick = view;
    // Debounced: taps that arrive before the listener re-enables itself are dropped, so a rapid
    // double tap calls clickPublishRes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublishRes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolLibActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails the null check above.
    this.target = null;

    target.mPublishResButton = null;

    publishResClick.setOnClickListener(null);
    publishResClick = null;
  }
}
