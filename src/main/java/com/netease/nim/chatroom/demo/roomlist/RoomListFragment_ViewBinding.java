/*
 * Finds RoomListFragment's pager, tab indicator, header image and indicator top view by id in the
 * inflated layout, and assigns them to its fields. Each lookup is required, so a layout missing
 * one of these ids fails at bind time. unbind clears the fields and throws if it runs a second
 * time.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RoomListFragment_ViewBinding implements Unbinder {
  private RoomListFragment target;

  public RoomListFragment_ViewBinding(RoomListFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    // Kept as a plain View with no cast, since the fragment only toggles its visibility.
    target.mIndicatorTop = Utils.findRequiredView(source, R.id.indicator_top, "field 'mIndicatorTop'");
  }

  @Override
  public void unbind() {
    RoomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mImageView = null;
    target.mIndicatorTop = null;
  }
}
