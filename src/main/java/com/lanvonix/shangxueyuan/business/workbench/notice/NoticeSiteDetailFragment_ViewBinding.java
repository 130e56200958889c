/*
 * Assigns NoticeSiteDetailFragment's view fields from a layout root and sets its click handlers,
 * then undoes both in unbind. Every lookup is required, so a layout missing any listed id fails at
 * bind time. Three views get listeners: the attachment count label scrolls to the attachments, and
 * both the preview card and its button open the single attachment. The views with listeners are
 * kept here so unbind can remove their listeners.
 */
package com.lanvonix.shangxueyuan.business.workbench.notice;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class NoticeSiteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private NoticeSiteDetailFragment target;

  private View attachmentSizeClickView;

  private View previewClickView;

  private View btnPdfClickView;

  public NoticeSiteDetailFragment_ViewBinding(final NoticeSiteDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.model, "field 'mModel'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSource'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, then cast and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.attachment_size, "field 'mAttachmentSize' and method 'clickAttachmentSize'");
    target.mAttachmentSize = Utils.castView(view, R.id.attachment_size, "field 'mAttachmentSize'", TextView.class);
    attachmentSizeClickView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a burst of
    // taps triggers one scroll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAttachmentSize();
      }
    });
    target.mAttachmentContent = Utils.findRequiredViewAsType(source, R.id.attachment_content, "field 'mAttachmentContent'", FrameLayout.class);
    target.lL_rich_mode = Utils.findRequiredViewAsType(source, R.id.lL_rich_mode, "field 'lL_rich_mode'", FrameLayout.class);
    target.mNotSupport = Utils.findRequiredViewAsType(source, R.id.ly_nonsupport, "field 'mNotSupport'", LinearLayout.class);
    target.mNotSupportTip = Utils.findRequiredViewAsType(source, R.id.tv_nonsupport_comment, "field 'mNotSupportTip'", TextView.class);
    // The preview card and btn_pdf below both call clickAttachmentDetail, so either one opens the
    // same attachment.
    view = Utils.findRequiredView(source, R.id.ly_pdf, "field 'mPreView' and method 'clickAttachmentDetail'");
    target.mPreView = Utils.castView(view, R.id.ly_pdf, "field 'mPreView'", FrameLayout.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAttachmentDetail();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerfiles, "field 'mListView'", RecyclerView.class);
    target.tv_nonsupport_size = Utils.findRequiredViewAsType(source, R.id.tv_nonsupport_size, "field 'tv_nonsupport_size'", TextView.class);
    target.iv_pdf_size = Utils.findRequiredViewAsType(source, R.id.iv_pdf_size, "field 'iv_pdf_size'", ImageView.class);
    target.tv_pdf_size = Utils.findRequiredViewAsType(source, R.id.tv_pdf_size, "field 'tv_pdf_size'", TextView.class);
    target.iv_pdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'iv_pdf'", ImageView.class);
    // Looked up only for its click; no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_pdf, "method 'clickAttachmentDetail'");
    btnPdfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAttachmentDetail();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSiteDetailFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the views after unbinding. Any use of
    // these fields afterwards throws NullPointerException.
    target.mToolbar = null;
    target.mModel = null;
    target.mScrollView = null;
    target.mTitle = null;
    target.mTime = null;
    target.mSource = null;
    target.mAttachmentSize = null;
    target.mAttachmentContent = null;
    target.lL_rich_mode = null;
    target.mNotSupport = null;
    target.mNotSupportTip = null;
    target.mPreView = null;
    target.mListView = null;
    target.tv_nonsupport_size = null;
    target.iv_pdf_size = null;
    target.tv_pdf_size = null;
    target.iv_pdf = null;

    // The listeners are removed because each one captures target. A view still referenced
    // elsewhere would otherwise keep the fragment reachable.
    attachmentSizeClickView.setOnClickListener(null);
    attachmentSizeClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    btnPdfClickView.setOnClickListener(null);
    btnPdfClickView = null;
  }
}
