/*
 * Fills DocumentPreviewFragment's four view fields from its inflated root and clears them on
 * unbind.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class DocumentPreviewFragment_ViewBinding implements Unbinder {
  private DocumentPreviewFragment target;

  @UiThread
  public DocumentPreviewFragment_ViewBinding(DocumentPreviewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root or the view is not of the given type.
    target.mOpenBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, "field 'mOpenBtn'", TextView.class);
    target.mTypeSize = Utils.findRequiredViewAsType(source, R.id.type_size, "field 'mTypeSize'", TextView.class);
    // type_icon is looked up only within this fragment's root, so the same id elsewhere does not
    // clash.
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'mTypeIcon'", ImageView.class);
    target.mPrevieImg = Utils.findRequiredViewAsType(source, R.id.doc_preview_img, "field 'mPrevieImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentPreviewFragment target = this.target;
    // Unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenBtn = null;
    target.mTypeSize = null;
    target.mTypeIcon = null;
    target.mPrevieImg = null;
  }
}
