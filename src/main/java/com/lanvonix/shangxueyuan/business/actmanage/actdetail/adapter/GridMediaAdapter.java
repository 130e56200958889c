/*
 * Shows activity materials as a grid of square cells, choosing one of three cell layouts per
 * entry: an add cell, an image thumbnail, or a video thumbnail with a duration label and upload
 * state. Callers supply entries with setList or addList and then refresh the adapter themselves,
 * since neither method notifies it. getItemViewType picks the layout, onCreateViewHolder inflates
 * it, and onBindViewHolder fills in data, sets margins by column and wires clicks to the optional
 * listener. The cell size mItemWidth is computed once from the screen width and shared by every
 * holder.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActArchivesMaterialListBean;
import com.lanvonix.shangxueyuan.business.discover.util.DiscoverUtil;

import java.util.ArrayList;

public class GridMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The add type also serves as a marker value: an entry whose resourseType equals ADD_TYPE is
     * shown as the add cell whatever its material type.
     */
    public static final int ADD_TYPE = 1000;
    public static final int IMAGE_TYPE = 1001;
    public static final int VIDEO_TYPE = 1002;

    private Context context;
    private ArrayList<ActArchivesMaterialListBean.Data> list;
    private int mItemWidth; //item宽度

    public GridMediaAdapter(Context context) {
        super();
        this.context = context;
        // Screen width minus six 12dp gaps, split three ways; for example, a 1080px screen at 3x
        // density gives (1080 - 6*36) / 3 = 288px. The result sets both cell height and thumbnail
        // size, so cells come out square.
        mItemWidth = (YXScreenUtil.getScreenWidth(context) - YXScreenUtil.dpToPxInt(context, 12) * 6) / 3;
    }

    /**
     * Replaces the held reference rather than copying it, so later addList calls append into the
     * list object the caller passed.
     */
    public void setList(ArrayList<ActArchivesMaterialListBean.Data> list) {
        this.list = list;
    }

    /**
     * With no list yet, the argument itself becomes the list; otherwise its items are appended in
     * order, duplicates included. A null argument is accepted only while no list is held, since
     * addAll needs a non-null collection.
     */
    public void addList(ArrayList<ActArchivesMaterialListBean.Data> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
    }

    /**
     * Zero while no list has been set, so the grid stays empty until setList or addList is called.
     */
    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * The add check comes first, so an add entry is recognized by resourseType alone. Every other
     * entry needs a non-null material type because equals is called on it; a type other than "img"
     * or "video", or a null list, falls back to IMAGE_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null) {
            if (list.get(position).getResourseType() == ADD_TYPE) {
                return ADD_TYPE;
            } else if (list.get(position).getMaterialType().equals("img")) {
                return IMAGE_TYPE;
            } else if (list.get(position).getMaterialType().equals("video")) {
                return VIDEO_TYPE;
            }
        }
        return IMAGE_TYPE;

    }


    /**
     * Inflating with a null root drops the layout parameters of the XML root, which is why the
     * holders and onBindViewHolder set size and margins in code. getItemViewType returns only the
     * three constants, so the null holder is never returned for types it produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case ADD_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.add_resourse_layout, null);
                holder = new AddViewHolder(view);
                break;
            case IMAGE_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.image_resourse_layout, null);
                holder = new ImageViewHolder(view);
                break;
            case VIDEO_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.video_resourse_layout, null);
                holder = new VedioViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // AddViewHolder has no data to bind; it only receives the layout parameters and click
        // handling below.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.setData(position);
        } else if (holder instanceof VedioViewHolder) {
            VedioViewHolder vedioViewHolder = (VedioViewHolder) holder;
            vedioViewHolder.setData(position);
        }

        // Margins are chosen by position modulo 3, so they line up with columns only when the grid
        // shows three cells per row; each column's left plus right margin totals 16dp, with 12dp
        // at the outer edges. Position 4, for instance, gives 4 % 3 = 1, the middle column, with
        // 8dp on both sides.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position % 3 == 0) {
            params.leftMargin = YXScreenUtil.dpToPxInt(context, 12);
            params.rightMargin = YXScreenUtil.dpToPxInt(context, 4);
            params.bottomMargin = YXScreenUtil.dpToPxInt(context, 12);
        } else if (position % 3 == 1) {
            params.leftMargin = YXScreenUtil.dpToPxInt(context, 8);
            params.rightMargin = YXScreenUtil.dpToPxInt(context, 8);
            params.bottomMargin = YXScreenUtil.dpToPxInt(context, 12);
        } else if (position % 3 == 2) {
            params.leftMargin = YXScreenUtil.dpToPxInt(context, 4);
            params.rightMargin = YXScreenUtil.dpToPxInt(context, 12);
            params.bottomMargin = YXScreenUtil.dpToPxInt(context, 12);
        }

        // Height equals mItemWidth, matching the square thumbnail.
        params.height = mItemWidth;
        holder.itemView.setLayoutParams(params);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; with none set, clicks do nothing. The add cell reports its own entry as well.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, holder.itemView, list.get(position));
                }
            }
        });

    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Callback receiving the clicked position, the cell view and the entry at that position in the
     * adapter's list.
     */
    public interface OnItemClickListener {
        /**
         * item回调监听
         */
        void onItemClick(int position, View view, ActArchivesMaterialListBean.Data data);
    }

    /**
     * Holds the thumbnail view of an image entry; its size is fixed at construction to a
     * mItemWidth square.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_image.getLayoutParams().height = mItemWidth;
            iv_image.getLayoutParams().width = mItemWidth;
        }

        /**
         * Loads the entry's snapshot cover with 4dp rounded corners, decoded at mItemWidth by
         * mItemWidth so the bitmap matches the cell.
         */
        public void setData(int position) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(YXScreenUtil.dpToPxInt(context, 4))).override(mItemWidth, mItemWidth);

            Glide.with(context).load(list.get(position).getSnapshotCover()).apply(options).into(iv_image);
        }

    }

    /**
     * Video cell with a thumbnail, a duration label, and an upload flag that takes turns with the
     * play icon.
     */
    public class VedioViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_time;
        LinearLayout ll_uplaod_flag;
        ImageView iv_play;

        public VedioViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_time = itemView.findViewById(R.id.tv_time);

            ll_uplaod_flag = itemView.findViewById(R.id.ll_uplaod_flag);

            iv_play = itemView.findViewById(R.id.iv_play);

            iv_image.getLayoutParams().height = mItemWidth;
            iv_image.getLayoutParams().width = mItemWidth;

        }

        /**
         * Each branch below sets visibility both ways because holders are recycled and would
         * otherwise keep the previous entry's state.
         */
        public void setData(int position) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(YXScreenUtil.dpToPxInt(context, 4))).override(mItemWidth, mItemWidth);

            Glide.with(context).load(list.get(position).getSnapshotCover()).apply(options).into(iv_image);
            // A null or empty duration hides the label; otherwise the value must parse as a
            // decimal integer, which is passed to DiscoverUtil.getTimeBySecond for the displayed
            // text.
            if (!TextUtils.isEmpty(list.get(position).getDuration())) {
                int seconds = Integer.valueOf(list.get(position).getDuration());
                tv_time.setText(DiscoverUtil.getTimeBySecond(seconds));
                tv_time.setVisibility(View.VISIBLE);
            } else {
                tv_time.setVisibility(View.GONE);
            }

            // An entry not yet transferred shows the upload flag and hides the play icon; a
            // transferred one does the reverse.
            if (!(list.get(position).isVideoTransferred())){
                //上传中
                ll_uplaod_flag.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
            }else {
                ll_uplaod_flag.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the add cell to a mItemWidth square; onBindViewHolder later replaces these params with
     * its own margined RelativeLayout params for every position.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            rl_add=itemView.findViewById(R.id.rl_add);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = mItemWidth;
            params.width = mItemWidth;
            itemView.setLayoutParams(params);
        }
    }

}
