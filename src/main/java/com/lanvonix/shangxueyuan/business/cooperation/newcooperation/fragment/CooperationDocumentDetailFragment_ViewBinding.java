/*
 * Binds CooperationDocumentDetailFragment's view fields to the views with the matching ids in its
 * layout, wires the option view's clicks to showOptions, and clears all of these again in unbind.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

/**
 * Created with the fragment and its root view; the target is held until unbind so the fields can
 * be cleared later.
 */
public class CooperationDocumentDetailFragment_ViewBinding implements Unbinder {
  private CooperationDocumentDetailFragment target;

  /**
   * Keeps the option view so unbind can remove its click listener.
   */
  private View view2131297989;

  @UiThread
  public CooperationDocumentDetailFragment_ViewBinding(
      final CooperationDocumentDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mAttachmentSize = Utils.findRequiredViewAsType(source, R.id.attachment_size, "field 'mAttachmentSize'", TextView.class);
    target.mRichMode = Utils.findRequiredViewAsType(source, R.id.c_rich_mode, "field 'mRichMode'", FrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerfiles, "field 'mListView'", RecyclerView.class);
    // The option view is found only to wire its click, so it gets no field on the target.
    view = Utils.findRequiredView(source, R.id.option, "method 'showOptions'");
    view2131297989 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showOptions(clickedView);
      }
    });
  }

  /**
   * Nulls every bound field and detaches the click listener so the fragment no longer holds views
   * after its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    CooperationDocumentDetailFragment target = this.target;
    // A second call fails, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScrollView = null;
    target.mTitle = null;
    target.mTime = null;
    target.mName = null;
    target.mType = null;
    target.mAttachmentSize = null;
    target.mRichMode = null;
    target.mListView = null;

    view2131297989.setOnClickListener(null);
    view2131297989 = null;
  }
}
