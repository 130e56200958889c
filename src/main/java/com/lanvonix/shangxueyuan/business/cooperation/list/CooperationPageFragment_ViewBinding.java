/*
 * Binds the list_view view from the source into CooperationPageFragment.mListView, and the lookup
 * throws if the view is absent or has the wrong type. unbind clears the field and throws if called
 * a second time.
 */
package com.lanvonix.shangxueyuan.business.cooperation.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.YXRecyclerView;

public class CooperationPageFragment_ViewBinding implements Unbinder {
  private CooperationPageFragment target;

  @UiThread
  public CooperationPageFragment_ViewBinding(CooperationPageFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", YXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
