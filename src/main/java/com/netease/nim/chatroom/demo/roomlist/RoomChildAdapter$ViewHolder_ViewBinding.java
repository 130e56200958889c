/*
 * Binds the views of one room row to the fields of a RoomChildAdapter.ViewHolder and later clears
 * them. The constructor looks up each view by id inside the row's root view and stores it on the
 * holder. unbind nulls the same fields and may run only once per binding.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.okgo.R;

public class RoomChildAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets this to null, which marks the binding as cleared.
     */
    private RoomChildAdapter.ViewHolder target;

    /**
     * Each lookup is required: if an id is absent from source, the library call fails with an
     * error naming the field given in the description string.
     */
    public RoomChildAdapter$ViewHolder_ViewBinding(RoomChildAdapter.ViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tv_room_id = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.tv_room_id, "field 'tv_room_id'", TextView.class);
        target.btn_copy = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.btn_copy, "field 'btn_copy'", TextView.class);
        target.tv_room_status = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.tv_room_status, "field 'tv_room_status'", TextView.class);
        target.tv_room_creater = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.tv_room_creater, "field 'tv_room_creater'", TextView.class);
        target.tv_room_num = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
        target.create_time = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.create_time, "field 'create_time'", TextView.class);
        target.end_time = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.end_time, "field 'end_time'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.button, "field 'button'", TextView.class);
        // These two rows are stored as plain View with no type check, which is enough because the
        // adapter only changes their visibility.
        target.ll_start_time = Utils.findRequiredView(source, com.lanvonix.shangxueyuan.R.id.ll_start_time, "field 'll_start_time'");
        target.ll_end_time = Utils.findRequiredView(source, com.lanvonix.shangxueyuan.R.id.ll_end_time, "field 'll_end_time'");
        target.tv_end_creater = Utils.findRequiredViewAsType(source, com.lanvonix.shangxueyuan.R.id.tv_end_creater, "field 'tv_end_creater'", TextView.class);
    }

    @Override
    public void unbind() {
        RoomChildAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the holder outlive its row without keeping those views
        // reachable through it.
        target.title = null;
        target.tv_room_id = null;
        target.btn_copy = null;
        target.tv_room_status = null;
        target.tv_room_creater = null;
        target.tv_room_num = null;
        target.create_time = null;
        target.end_time = null;
        target.button = null;
        target.ll_start_time = null;
        target.ll_end_time = null;
        target.tv_end_creater = null;
    }
}
