/*
 * Binds the activity's back button and recycler view by id, and clears both again on unbind.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class UploadArchivesDetailActivity_ViewBinding implements Unbinder {
  private UploadArchivesDetailActivity target;

  public UploadArchivesDetailActivity_ViewBinding(UploadArchivesDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UploadArchivesDetailActivity_ViewBinding(UploadArchivesDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadArchivesDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.recycle_view = null;
  }
}
