/*
 * Wires CheckResourceActivity's view fields and click handling: the constructor looks up each
 * required view in the root, casts it into the matching field, and routes clicks on the back and
 * edit views to onClickView; unbind nulls those fields and detaches the two listeners.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

public class CheckResourceActivity_ViewBinding implements Unbinder {
  private CheckResourceActivity target;

  /**
   * Holds the back view so unbind can remove its listener; the field below does the same for the
   * edit view.
   */
  private View view2131361955;

  private View view2131361936;

  @UiThread
  public CheckResourceActivity_ViewBinding(CheckResourceActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckResourceActivity_ViewBinding(final CheckResourceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and
    // method for that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onClickView'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    view2131361955 = view;
    // DebouncingOnClickListener drops further clicks that come in right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEditBtn' and method 'onClickView'");
    target.mEditBtn = Utils.castView(view, R.id.edit, "field 'mEditBtn'", ImageView.class);
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Layout ids and field names differ: fragment_discription backs fl_fragment_discription and
    // fragment_preview backs fl_attachment_container, the container the activity pads for audio.
    target.fl_fragment_discription = Utils.findRequiredViewAsType(source, R.id.fragment_discription, "field 'fl_fragment_discription'", FrameLayout.class);
    target.fl_attachment_container = Utils.findRequiredViewAsType(source, R.id.fragment_preview, "field 'fl_attachment_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CheckResourceActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.tv_middle = null;
    target.mEditBtn = null;
    target.rl_title = null;
    target.line = null;
    target.fl_fragment_discription = null;
    target.fl_attachment_container = null;

    view2131361955.setOnClickListener(null);
    view2131361955 = null;
    view2131361936.setOnClickListener(null);
    view2131361936 = null;
  }
}
