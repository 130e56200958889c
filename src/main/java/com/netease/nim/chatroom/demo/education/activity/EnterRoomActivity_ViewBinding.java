/*
 * Connects the views of the activity's layout to its fields and the done view to its no-argument
 * onClick, and undoes all of this on unbind. The two-argument constructor does the lookups, while
 * the one-argument form uses the window's decor view as the root. Every lookup is required, so the
 * layout must contain each listed ID. unbind clears the fields and the click listener, and a
 * second call throws because target is already null.
 */
package com.netease.nim.chatroom.demo.education.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.lanvonix.shangxueyuan.R;

public class EnterRoomActivity_ViewBinding implements Unbinder {
  private EnterRoomActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View doneClickView;

  @UiThread
  public EnterRoomActivity_ViewBinding(EnterRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterRoomActivity_ViewBinding(final EnterRoomActivity target, View source) {
    this.target = target;

    View view;
    target.roomEdit = Utils.findRequiredViewAsType(source, R.id.room_edit, "field 'roomEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onClick'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
    doneClickView = view;
    // The debouncing listener filters out rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.fl_create = Utils.findRequiredViewAsType(source, R.id.fl_create, "field 'fl_create'", LinearLayout.class);
    target.rl_start_time = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rl_start_time'", RelativeLayout.class);
    target.tv_room_start_time = Utils.findRequiredViewAsType(source, R.id.tv_room_start_time, "field 'tv_room_start_time'", TextView.class);
    target.rl_end_time = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rl_end_time'", RelativeLayout.class);
    target.tv_room_end_time = Utils.findRequiredViewAsType(source, R.id.tv_room_end_time, "field 'tv_room_end_time'", TextView.class);
    target.room_switch = Utils.findRequiredViewAsType(source, R.id.room_switch, "field 'room_switch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterRoomActivity target = this.target;
    // Nulling target right after this check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomEdit = null;
    target.done = null;
    target.fl_create = null;
    target.rl_start_time = null;
    target.tv_room_start_time = null;
    target.rl_end_time = null;
    target.tv_room_end_time = null;
    target.room_switch = null;

    doneClickView.setOnClickListener(null);
    doneClickView = null;
  }
}
