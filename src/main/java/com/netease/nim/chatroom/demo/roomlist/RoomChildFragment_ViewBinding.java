/*
 * Sets RoomChildFragment's view fields from the inflated layout by id, and links the empty jump
 * button to clickEmpty. Each lookup is required, so a layout missing one of these ids fails at
 * bind time instead of leaving a null field. unbind clears the same fields and removes the click
 * listener, and it may run only once per binding.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.shangxueyuan.R;

public class RoomChildFragment_ViewBinding implements Unbinder {
  private RoomChildFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the fragment's own field has
   * been cleared.
   */
  private View emptyJumpView;

  public RoomChildFragment_ViewBinding(final RoomChildFragment target, View source) {
    this.target = target;

    View view;
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", SmartRefreshLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mEmptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyTitle'", TextView.class);
    target.mEmptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'mEmptyContent'", TextView.class);
    target.mEmptyFilterContent = Utils.findRequiredViewAsType(source, R.id.filter_empty_content, "field 'mEmptyFilterContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_jump, "field 'mEmptyJump' and method 'clickEmpty'");
    target.mEmptyJump = Utils.castView(view, R.id.empty_jump, "field 'mEmptyJump'", TextView.class);
    emptyJumpView = view;
    // The debouncing listener ignores clicks that follow too quickly, so a burst of taps calls
    // clickEmpty only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEmpty();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRoomList = Utils.findRequiredViewAsType(source, R.id.room_list, "field 'mRoomList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomChildFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyContainer = null;
    target.mEmptyImg = null;
    target.mEmptyTitle = null;
    target.mEmptyContent = null;
    target.mEmptyFilterContent = null;
    target.mEmptyJump = null;
    target.mProgressBar = null;
    target.mRoomList = null;

    emptyJumpView.setOnClickListener(null);
    emptyJumpView = null;
  }
}
