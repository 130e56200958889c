/*
 * Lists media items for sharing. Each row shows the name, the size, and either a snapshot cover or
 * a type icon, and a tap on the share button is reported through the inherited item click
 * listener. Cover loading runs asynchronously through Glide. On failure, the fallback icon is
 * posted to a Handler and applied only if the holder still shows the same item, because rows are
 * recycled.
 */
package com.netease.nim.chatroom.meeting2.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;

public class MeetingShareVideoAdapter extends BaseAdapter<MaterialBean,MeetingShareVideoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Bound to the looper of the thread that constructed the adapter. Used to apply fallback icons
     * after Glide reports a failed load.
     */
    private Handler mHandler;

    public MeetingShareVideoAdapter(Context context) {
        super(context);
        mContext=context;
        mHandler=new Handler();
    }

    @Override
    public MeetingShareVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeetingShareVideoAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting2_item_share_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MeetingShareVideoAdapter.ViewHolder holder, int position) {
        // Data comes from the base adapter's mDatas list. The position is passed on so that clicks
        // can report it.
        holder.setData(mDatas.get(position),position);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tv_media_name;
        TextView tv_media_size;
        ImageView iv_type_icon;
        TextView tv_btn_share_video;
        /**
         * The item most recently bound to this holder. The Glide failure callback compares it by
         * identity to drop results meant for an earlier item.
         */
        MaterialBean mBoundData;

        public ViewHolder(View view) {
            super(view);
            tv_media_name = view.findViewById(R.id.tv_media_name);
            tv_media_size = view.findViewById(R.id.tv_media_size);
            iv_type_icon = view.findViewById(R.id.iv_type_icon);
            tv_btn_share_video = view.findViewById(R.id.tv_btn_share_video);

        }

        public void setData(final MaterialBean data, final int position) {
            mBoundData = data;
            tv_media_name.setText(data.getMaterialFullName());
            tv_media_size.setText(TextUtils.isEmpty(data.getMaterialSizeFormat()) ? "" : data.getMaterialSizeFormat());
            if (!TextUtils.isEmpty(data.getSnapshotCover())) {
                // Both callbacks return false, so Glide still performs its normal handling on
                // iv_type_icon. The failure path also posts the type icon, guarded by the
                // mBoundData check, so a failed load for an earlier item cannot overwrite a row
                // that has since been rebound.
                Glide.with(mContext).load(data.getSnapshotCover()).listener(new RequestListener<Drawable>(){
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        String materialType = data.getMaterialType();
                        mHandler.post(() -> {
                            if (mBoundData == data) {
                                MaterialTabListDataUtil.getIconByMaterialType(iv_type_icon, materialType);
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                }).into(iv_type_icon);
            } else {
                // Clearing cancels any pending cover request for this view, so an older load
                // cannot replace the type icon set next.
                Glide.with(mContext).clear(iv_type_icon);
                String materialType = data.getMaterialType();
                MaterialTabListDataUtil.getIconByMaterialType(iv_type_icon, materialType);
            }

            // The listener captures the data and position of this bind. Binding again replaces it.
            tv_btn_share_video.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, data, position);
                }
            });
        }
    }
}
