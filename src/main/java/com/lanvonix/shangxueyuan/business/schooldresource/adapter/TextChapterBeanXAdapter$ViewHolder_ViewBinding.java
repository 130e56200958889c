/*
 * Binds the content, title and item-container views of a TextChapterBeanXAdapter row holder by id,
 * and clears them in unbind. A second unbind throws because the target is already null.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class TextChapterBeanXAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextChapterBeanXAdapter.ViewHolder target;

  /**
   * Every lookup throws when its id is missing or the view has another type.
   */
  public TextChapterBeanXAdapter$ViewHolder_ViewBinding(TextChapterBeanXAdapter.ViewHolder target, View source) {
    this.target = target;

    target.chapterContent = Utils.findRequiredViewAsType(source, R.id.chapterContent, "field 'chapterContent'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ly_item = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'ly_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TextChapterBeanXAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterContent = null;
    target.title = null;
    target.ly_item = null;
  }
}
