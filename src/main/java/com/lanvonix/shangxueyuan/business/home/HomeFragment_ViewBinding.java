/*
 * Binds the home fragment's views. The constructor finds each required view in the given root and
 * stores it in the fragment's fields. It also attaches debounced click listeners that call the
 * fragment's click methods. unbind reverses this. The three views that carry listeners are also
 * kept in this object's own fields, so unbind can detach their listeners after the fragment's
 * fields are cleared. The constructor must run on the UI thread before the fragment uses its
 * views, and unbind may be called only once.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.TipMsgView;
import com.lanvonix.shangxueyuan.customerviews.UserInfoAvatarView;

/**
 * home fragment
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private HomeFragment target;

  /**
   * Kept apart from the fragment's mTipMsgView so unbind can still reach the view to remove its
   * listener.
   */
  private View mMsgCenterView;

  private View mSearchTextView;

  private View mQrCodeView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener.
    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so the layout must contain every id bound here.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", LinearLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", UserInfoAvatarView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDropState = Utils.findRequiredViewAsType(source, R.id.drop_state, "field 'mDropState'", ImageView.class);
    // Found first as a plain View so the same reference can be cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.msg_center, "field 'mTipMsgView' and method 'clickTipMsg'");
    target.mTipMsgView = Utils.castView(view, R.id.msg_center, "field 'mTipMsgView'", TipMsgView.class);
    mMsgCenterView = view;
    // DebouncingOnClickListener swallows rapid repeat taps, so a burst of clicks reaches
    // clickTipMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTipMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'clickSearch'");
    target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", TextView.class);
    mSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", LinearLayout.class);
    // This view has only a click method and no field, so it is never cast.
    view = Utils.findRequiredView(source, R.id.qr_code, "method 'clickQrCode'");
    mQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, because every reference is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mScroll = null;
    target.mTitleContainer = null;
    target.mAvatarView = null;
    target.mName = null;
    target.mDropState = null;
    target.mTipMsgView = null;
    target.mSearchText = null;
    target.mContentView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer point back to it.
    mMsgCenterView.setOnClickListener(null);
    mMsgCenterView = null;
    mSearchTextView.setOnClickListener(null);
    mSearchTextView = null;
    mQrCodeView.setOnClickListener(null);
    mQrCodeView = null;
  }
}
