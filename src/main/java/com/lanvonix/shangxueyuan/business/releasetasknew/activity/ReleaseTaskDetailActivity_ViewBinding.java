/*
 * Connects the activity's view fields to layout views by id and sets click handlers on the voice
 * row and the video frame; unbind undoes both. Every lookup is required, so a missing id or a view
 * of the wrong type fails at bind time instead of leaving a null field. The single-argument
 * constructor searches the window's decor view.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetasknew.view.DetailViewPager;
import com.lanvonix.shangxueyuan.customerviews.StateVoiceView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReleaseTaskDetailActivity_ViewBinding implements Unbinder {
  private ReleaseTaskDetailActivity target;

  /**
   * These views are kept so unbind can remove their click listeners after the fields are cleared.
   */
  private View voiceLayoutView;
  private View playLayoutView;

  @UiThread
  public ReleaseTaskDetailActivity_ViewBinding(ReleaseTaskDetailActivity target) {
    // Uses the whole window as the search root for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseTaskDetailActivity_ViewBinding(ReleaseTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
    // ll_voice is bound both as the mVoiceView field and as the click target for clickTaskVoice.
    // DebouncingOnClickListener filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'mVoiceView' and method 'clickTaskVoice'");
    target.mVoiceView = Utils.castView(view, R.id.ll_voice, "field 'mVoiceView'", StateVoiceView.class);
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTaskVoice();
      }
    });
    // playLayout is bound the same way, routing clicks to clickPlayVideo.
    view = Utils.findRequiredView(source, R.id.playLayout, "field 'mPlayLayout' and method 'clickPlayVideo'");
    target.mPlayLayout = Utils.castView(view, R.id.playLayout, "field 'mPlayLayout'", FrameLayout.class);
    playLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayVideo();
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'mVideoView'", ImageView.class);
    target.mImagesView = Utils.findRequiredViewAsType(source, R.id.gl_images, "field 'mImagesView'", GridLayout.class);
    target.mCreatedView = Utils.findRequiredViewAsType(source, R.id.created, "field 'mCreatedView'", TextView.class);
    target.mTaskEndAtView = Utils.findRequiredViewAsType(source, R.id.taskEndAt, "field 'mTaskEndAtView'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", DetailViewPager.class);
  }

  @Override
  public void unbind() {
    ReleaseTaskDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mAvatarView = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mVoiceView = null;
    target.mPlayLayout = null;
    target.mVideoView = null;
    target.mImagesView = null;
    target.mCreatedView = null;
    target.mTaskEndAtView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Removing the listeners drops their references to the activity; this must run before the view
    // references are nulled.
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
  }
}
