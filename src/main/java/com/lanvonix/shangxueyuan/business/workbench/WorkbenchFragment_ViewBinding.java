/*
 * Binds WorkbenchFragment's refresh layout and scroll content fields to views found by id in the
 * source view, throwing if either view is missing or of the wrong type. unbind nulls both fields
 * and refuses a second call by throwing.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  private WorkbenchFragment target;

  @UiThread
  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mScrollView'", SmartRefreshLayout.class);
    target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'mScrollContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment target = this.target;
    // target is cleared on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mScrollContent = null;
  }
}
