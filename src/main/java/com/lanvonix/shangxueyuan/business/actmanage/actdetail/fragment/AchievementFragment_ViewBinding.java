/*
 * Connects AchievementFragment's view fields to views in its layout by id, and clears them again
 * on unbind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.R;

public class AchievementFragment_ViewBinding implements Unbinder {
  private AchievementFragment target;

  public AchievementFragment_ViewBinding(AchievementFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type; view_empty is fetched as a plain View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.ly_empty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'ly_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_learn_more = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tv_learn_more'", TextView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  public void unbind() {
    AchievementFragment target = this.target;
    // A second unbind throws; clearing the target first makes that check work, and the field
    // resets drop the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ly_empty = null;
    target.tv_empty = null;
    target.tv_learn_more = null;
    target.view_empty = null;
  }
}
