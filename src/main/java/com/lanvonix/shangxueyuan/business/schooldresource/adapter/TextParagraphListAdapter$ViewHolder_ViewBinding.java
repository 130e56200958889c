/*
 * Binds the seven view fields of a TextParagraphListAdapter row holder by id in the constructor,
 * and sets them back to null in unbind. The row layout must contain every id, since each lookup
 * throws on a missing id or a mismatched view type. unbind may run only once: the target is nulled
 * first, so a second call throws before touching any field.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class TextParagraphListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextParagraphListAdapter.ViewHolder target;

  public TextParagraphListAdapter$ViewHolder_ViewBinding(TextParagraphListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.chapterContent = Utils.findRequiredViewAsType(source, R.id.chapterContent, "field 'chapterContent'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRecyclerViewText = Utils.findRequiredViewAsType(source, R.id.recyclerText, "field 'mRecyclerViewText'", RecyclerView.class);
    target.ry_recyclerImg = Utils.findRequiredViewAsType(source, R.id.ry_recyclerImg, "field 'ry_recyclerImg'", RelativeLayout.class);
    target.mRecyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'mRecyclerViewImg'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling the field lets the method clear the holder's
    // views after the binding is already marked as unbound.
    TextParagraphListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterContent = null;
    target.title = null;
    target.mRecyclerViewText = null;
    target.ry_recyclerImg = null;
    target.mRecyclerViewImg = null;
    target.linearLayout = null;
    target.scrollView = null;
  }
}
