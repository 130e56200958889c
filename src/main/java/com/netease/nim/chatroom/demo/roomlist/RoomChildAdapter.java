/*
 * Shows a list of rooms in a RecyclerView and enters a room from a row's button. updateData fills
 * the adapter's own list, and onBindViewHolder draws each row from its status and meeting type.
 * The row button calls RoomRequestManager.enterRoom, then createRoom opens an audio/video channel
 * and starts ChatRoomActivity. A loading dialog on the hosting activity is shown before the
 * request and dismissed on every callback path, except when the activity is already finishing. The
 * copy button puts the room id on the clipboard.
 */
package com.netease.nim.chatroom.demo.roomlist;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ToastManage;
import com.netease.nim.chatroom.demo.education.activity.ChatRoomActivity;
import com.netease.nim.chatroom.demo.roomlist.bean.RoomBean;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the room list. It keeps its own list of rooms, which only updateData replaces, and
 * it needs an Activity that is a LanvonixBaseActivity for the loading dialog.
 */
class RoomChildAdapter extends RecyclerView.Adapter<RoomChildAdapter.ViewHolder> {
    /**
     * Rows shown, in order; it starts empty, so there are no rows until updateData is called.
     */
    private            List<RoomBean>    mData       = new ArrayList<>();
    Activity          activity;

    /**
     * Fetched once in the constructor and reused by every copy click; myClip holds the last clip
     * copied.
     */
    private ClipboardManager myClipboard;
    private ClipData          myClip;

    /**
     * Row holder whose annotated fields are filled by the generated binding class when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView  title;
        @BindView(R.id.tv_room_id)
        TextView  tv_room_id;
        @BindView(R.id.btn_copy)
        TextView  btn_copy;
        @BindView(R.id.tv_room_status)
        TextView  tv_room_status;
        @BindView(R.id.tv_room_creater)
        TextView  tv_room_creater;
        @BindView(R.id.tv_room_num)
        TextView  tv_room_num;
        @BindView(R.id.create_time)
        TextView  create_time;
        @BindView(R.id.end_time)
        TextView  end_time;
        @BindView(R.id.button)
        TextView  button;
        @BindView(R.id.ll_start_time)
        View      ll_start_time;
        @BindView(R.id.ll_end_time)
        View      ll_end_time;
        @BindView(R.id.tv_end_creater)
        TextView  tv_end_creater;
        /**
         * Holds the same row view that is passed to super, assigned after binding.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    RoomChildAdapter(Activity activity) {
        this.activity = activity;
        myClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; viewGroup still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_room_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(mData.get(position).getRoomName());
        // For example, id 42 is shown as 编号：42.
        viewHolder.tv_room_id.setText(String.format("编号：%d",mData.get(position).getId()));
        viewHolder.tv_room_num.setText(String.format("人数：%d",mData.get(position).getRoomPeopleNumber()));

        // Hidden up front; only the ended branch makes it visible again, so in-progress and
        // not-started rows never keep it from an earlier binding.
        viewHolder.tv_end_creater.setVisibility(View.GONE);
        // Status 1 and status 3 render the same way except for the status label; any other status
        // value falls to the ended branch.
        if (mData.get(position).getRoomStatus() == 1) { // 进行中
            viewHolder.tv_room_status.setText("进行中");
            viewHolder.tv_room_creater.setVisibility(View.VISIBLE);
            viewHolder.tv_room_creater.setText(mData.get(position).getRoomCreatorName());
            if (mData.get(position).getMeetingType() == 2) {// 固定会议
                viewHolder.ll_start_time.setVisibility(View.VISIBLE);
                viewHolder.ll_end_time.setVisibility(View.VISIBLE);
                // Times are strings parsed as long timestamps. Both views are cleared first, so if
                // either one fails to parse, the error is swallowed and that view stays empty.
                viewHolder.create_time.setText("");
                viewHolder.end_time.setText("");
                try {
                    viewHolder.create_time.setText(YXDateFormatUtil.timeStampToDate(Long.parseLong(mData.get(position).getMeetingStartTime()),"yyyy年MM月dd日 HH:mm"));
                    viewHolder.end_time.setText(YXDateFormatUtil.timeStampToDate(Long.parseLong(mData.get(position).getMeetingEndTime()),"yyyy年MM月dd日 HH:mm"));
                } catch (Exception e) {

                }
            }else{
                viewHolder.ll_start_time.setVisibility(View.GONE);
                viewHolder.ll_end_time.setVisibility(View.GONE);
            }
            viewHolder.button.setVisibility(View.VISIBLE);
            // Rooms flagged as the user's own read 进入 and others read 加入; the click handler below
            // is the same for both.
            if (mData.get(position).isSelf()) {
                viewHolder.button.setText("进入");
            }else{
                viewHolder.button.setText("加入");
            }

        } else if (mData.get(position).getRoomStatus() == 3) { // 未开始
            viewHolder.tv_room_status.setText("未开始");
            viewHolder.tv_room_creater.setVisibility(View.VISIBLE);
            viewHolder.tv_room_creater.setText(mData.get(position).getRoomCreatorName());
            if (mData.get(position).getMeetingType() == 2) {// 固定会议
                viewHolder.ll_start_time.setVisibility(View.VISIBLE);
                viewHolder.ll_end_time.setVisibility(View.VISIBLE);
                viewHolder.create_time.setText("");
                viewHolder.end_time.setText("");
                try {
                    viewHolder.create_time.setText(YXDateFormatUtil.timeStampToDate(Long.parseLong(mData.get(position).getMeetingStartTime()),"yyyy年MM月dd日 HH:mm"));
                    viewHolder.end_time.setText(YXDateFormatUtil.timeStampToDate(Long.parseLong(mData.get(position).getMeetingEndTime()),"yyyy年MM月dd日 HH:mm"));
                } catch (Exception e) {

                }
            }else{
                viewHolder.ll_start_time.setVisibility(View.GONE);
                viewHolder.ll_end_time.setVisibility(View.GONE);
            }
            viewHolder.button.setVisibility(View.VISIBLE);
            if (mData.get(position).isSelf()) {
                viewHolder.button.setText("进入");
            }else{
                viewHolder.button.setText("加入");
            }
        } else {
            // INVISIBLE hides the button but keeps its space in the row, unlike GONE.
            viewHolder.button.setVisibility(View.INVISIBLE);
            viewHolder.tv_room_status.setText("已结束");
            viewHolder.tv_room_creater.setVisibility(View.GONE);
            viewHolder.ll_start_time.setVisibility(View.GONE);
            viewHolder.ll_end_time.setVisibility(View.GONE);
            // Ended rows show the creator in this view, while tv_room_creater is hidden.
            viewHolder.tv_end_creater.setVisibility(View.VISIBLE);
            viewHolder.tv_end_creater.setText(mData.get(position).getRoomCreatorName());
        }
        // The listener is set on every bind, replacing the one from the holder's previous room,
        // and it reads mData at the position captured at bind time.
        viewHolder.button.setOnClickListener(v -> { // 进入房间
            ((LanvonixBaseActivity)activity).showLoadingDialog();
            RoomRequestManager.enterRoom(null, String.valueOf(mData.get(position).getId()), new RoomRequestManager.RequestCallBack<RoomBean>() {
                @Override
                public void onSuccess(RoomBean bean) {
                    // If the activity is gone, this returns before dismissing the dialog or
                    // opening the room.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    ((LanvonixBaseActivity)activity).dismissDialog();
                    // The bean returned by the request, not the list item, is passed on, and its
                    // getRoomId names the channel.
                    createRoom(bean);

                }

                @Override
                public void onError(String errorMsg) {
                    ((LanvonixBaseActivity)activity).dismissDialog();
                    ToastManager.showMsg(errorMsg);
                }
            });
        });

        viewHolder.btn_copy.setOnClickListener(v -> {
            // The copied text is the bare id, without the 编号 label shown in tv_room_id.
            myClip = ClipData.newPlainText("text", String.valueOf(mData.get(position).getId()));
            myClipboard.setPrimaryClip(myClip);
            ToastManage.s(activity, "已复制");
        });

    }

    /**
     * Creates an audio/video channel named by the bean's room id, then opens ChatRoomActivity with
     * the same bean. Every callback dismisses the loading dialog before doing anything else.
     */
    final void createRoom(RoomBean roomBean) {
        AVChatManager.getInstance().createRoom(String.valueOf(roomBean.getRoomId()), "avchat test", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                ((LanvonixBaseActivity)activity).dismissDialog();
                ChatRoomActivity.start(activity, roomBean);
            }

            @Override
            public void onFailed(int code) {
                ((LanvonixBaseActivity)activity).dismissDialog();
                // Failure code RES_EXIST still opens the room, the same as success. Any other code is
                // shown in a toast.
                if (code == ResponseCode.RES_EXIST) {
                    ChatRoomActivity.start(activity, roomBean);
                } else {
                    ToastManager.showMsg(activity, "创建频道失败, code:" + code);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                ((LanvonixBaseActivity)activity).dismissDialog();
                // An exception only shows a toast, so the user stays on the list.
                ToastManager.showMsg(activity, "进入会议失败");
            }
        });
    }


    @Override
    public int getItemCount() {
        // This is zero until updateData is first called with a non-empty list.
        return mData.size();
    }

    public void updateData(List<RoomBean> list) {
        // Clearing and then copying means a null list empties the adapter, and later changes to
        // the caller's list do not reach it.
        mData.clear();
        if (list != null)
            mData.addAll(list);
        // Redraws every row, since no finer-grained change events are computed.
        notifyDataSetChanged();
    }
}
