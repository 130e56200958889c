/*
 * ButterKnife binder for ArchivesFragment: the constructor stores the target and fills its
 * xrecyclerview field from the source view, and unbind clears both.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class ArchivesFragment_ViewBinding implements Unbinder {
  private ArchivesFragment target;

  public ArchivesFragment_ViewBinding(ArchivesFragment target, View source) {
    this.target = target;

    // Fails with an exception if R.id.xrecyclerview is missing from the source view or is not an
    // XRecyclerView.
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ArchivesFragment target = this.target;
    // A second unbind call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
