/*
 * Binds the four view fields of a TextChapterAdapter row holder to views found by id in the row
 * layout, and clears them again in unbind. The constructor fills the fields that onBindViewHolder
 * reads; unbind may run only once, since a second call finds the target already null and throws.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class TextChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextChapterAdapter.ViewHolder target;

  /**
   * Each lookup throws when its id is missing from source or the view has another type, so the row
   * layout must contain all four ids.
   */
  public TextChapterAdapter$ViewHolder_ViewBinding(TextChapterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.chapterContent = Utils.findRequiredViewAsType(source, R.id.chapterContent, "field 'chapterContent'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ry_recyclerImg = Utils.findRequiredViewAsType(source, R.id.ry_recyclerImg, "field 'ry_recyclerImg'", RelativeLayout.class);
    target.mRecyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'mRecyclerViewImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextChapterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterContent = null;
    target.title = null;
    target.ry_recyclerImg = null;
    target.mRecyclerViewImg = null;
  }
}
