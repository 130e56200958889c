/*
 * Ties the live-screen layout to the activity by filling its view fields and routing clicks on
 * five views to its handler methods. All lookups and listener registration happen once in the
 * constructor, through ButterKnife required-view lookups that throw when an id is missing or the
 * view has the wrong type. unbind reverses this by nulling the activity fields and detaching each
 * listener. The five private View fields exist only so unbind can reach the clicked views again,
 * including the two that have no field on the activity.
 */
package com.lanvonix.shangxueyuan.business.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.laifeng.sopcastsdk.ui.CameraLivingView;
import com.lanvonix.shangxueyuan.R;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private LiveActivity target;

  private View mBackView;

  private View mStartLiveBtn;

  private View mTipCloseView;

  private View mSwitchCameraView;

  private View mTipCancelView;

  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    target.mLFLiveView = Utils.findRequiredViewAsType(source, R.id.liveView, "field 'mLFLiveView'", CameraLivingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mCloseLiveView' and method 'clickCloseLive'");
    target.mCloseLiveView = Utils.castView(view, R.id.iv_back, "field 'mCloseLiveView'", ImageView.class);
    mBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap triggers the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'mStartLiveView' and method 'clickStartLive'");
    target.mStartLiveView = Utils.castView(view, R.id.btn_start_live, "field 'mStartLiveView'", Button.class);
    mStartLiveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartLive();
      }
    });
    // Found but given no listener; any click handling for this view is set up elsewhere.
    target.mOpenCourseWareView = Utils.findRequiredViewAsType(source, R.id.btn_open_course_ware, "field 'mOpenCourseWareView'", Button.class);
    target.mCloseLiveDialog = Utils.findRequiredView(source, R.id.ll_close_live_tip, "field 'mCloseLiveDialog'");
    target.mLiveTipTitleView = Utils.findRequiredViewAsType(source, R.id.tv_tip_live, "field 'mLiveTipTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_close_live, "field 'mLiveTipCloseView' and method 'clickCloseLiveTipOk'");
    target.mLiveTipCloseView = Utils.castView(view, R.id.tv_tip_close_live, "field 'mLiveTipCloseView'", TextView.class);
    mTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseLiveTipOk();
      }
    });
    // This view has no field on the activity, only a handler, so the local reference is the only
    // way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'clickSwitchCamera'");
    mSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_cancel_live, "method 'clickCloseLiveTipCancel'");
    mTipCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseLiveTipCancel();
      }
    });
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLFLiveView = null;
    target.mCloseLiveView = null;
    target.mStartLiveView = null;
    target.mOpenCourseWareView = null;
    target.mCloseLiveDialog = null;
    target.mLiveTipTitleView = null;
    target.mLiveTipCloseView = null;

    // Detaching the listeners drops the anonymous listeners that reference the activity, so the
    // views no longer hold it.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mStartLiveBtn.setOnClickListener(null);
    mStartLiveBtn = null;
    mTipCloseView.setOnClickListener(null);
    mTipCloseView = null;
    mSwitchCameraView.setOnClickListener(null);
    mSwitchCameraView = null;
    mTipCancelView.setOnClickListener(null);
    mTipCancelView = null;
  }
}
