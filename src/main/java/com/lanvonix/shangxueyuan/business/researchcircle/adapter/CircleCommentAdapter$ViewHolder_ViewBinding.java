/*
 * ButterKnife-style binding that, on construction, looks up the name line, the comment text and
 * the name container in the given row view and stores them in the holder's fields; unbind sets
 * those fields back to null.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CircleCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleCommentAdapter.ViewHolder target;

  public CircleCommentAdapter$ViewHolder_ViewBinding(CircleCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.ly_name = Utils.findRequiredViewAsType(source, R.id.ly_name, "field 'ly_name'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleCommentAdapter.ViewHolder target = this.target;
    // A second unbind fails here, since the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_comment = null;
    target.ly_name = null;
  }
}
