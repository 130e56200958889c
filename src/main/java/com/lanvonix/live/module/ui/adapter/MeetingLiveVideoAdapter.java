/*
 * Feeds RtcVideoData items to a RecyclerView. Position 0 is a bare empty View, and every later
 * position is an inflated RtcVideoView tied to the ChannelContext given at construction. The view
 * type from getItemViewType decides both which holder is built and whether binding happens, so
 * only the small tiles get data and listeners. A tap or long press on a tile looks up the tile's
 * current position and passes its RtcVideoData to the base adapter's item listener or to the
 * long-click listener.
 */
package com.lanvonix.live.module.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;

import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.strategy.ChannelContext;
import io.agora.education.classroom.widget.RtcVideoView;

public class MeetingLiveVideoAdapter
        extends BaseAdapter<RtcVideoData, MeetingLiveVideoAdapter.ViewHolder> {

    private static final int TYPE_MAIN = 0;
    private static final int TYPE_SMALL = 1;

    private ChannelContext channelContext;

    public void setOnLongItemClickListener(
            OnLongItemClickListener<RtcVideoData> listener) {
        this.listener = listener;
    }

    private OnLongItemClickListener<RtcVideoData> listener;

    public MeetingLiveVideoAdapter(Context context,ChannelContext channelContext) {
        super(context);
        this.channelContext = channelContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The incoming view type is fed back through getItemViewType as if it were a position, so
        // type 0 builds the placeholder holder and type 1 builds the video holder.
        int type = getItemViewType(viewType);
        ViewHolder holder;
        if (type == TYPE_MAIN) {
            // The placeholder's holder keeps a null view field, which is why onBindViewHolder
            // touches only TYPE_SMALL items.
            holder = new ViewHolder(new View(mContext),type);
        } else {
            RtcVideoView view = (RtcVideoView) LayoutInflater.from(mContext)
                    .inflate(R.layout.meeting_item_live_video, parent, false);
            view.setChannelContext(channelContext);
            holder = new ViewHolder(view,type);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MeetingLiveVideoAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SMALL) {
            holder.view.setData(mDatas.get(holder.getAdapterPosition()));
            holder.view.setOnClickListener(new ClickProxy(v -> {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, not bind time, and a negative value (the
                    // row is no longer in the adapter) drops the tap.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0) {
                        mOnItemClickListener.onItemClick(v, mDatas.get(pos), pos);
                    }
                }
            }));
            holder.view.setOnLongClickListener(v -> {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0) {
                        listener.onLongItemClick(v, mDatas.get(pos), pos);
                    }
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_MAIN;
        } else {
            type = TYPE_SMALL;
        }
        return type;
    }

    class ViewHolder extends BaseViewHolder {

        private RtcVideoView view;

        ViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_SMALL) {
                view = (RtcVideoView) itemView;
            }
        }
    }

    public interface OnLongItemClickListener<D> {
        void onLongItemClick(View v, D data, int position);
    }
}
