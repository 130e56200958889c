/*
 * Shows picked images as grid tiles over one shared list, plus an add tile after them while fewer
 * than selectMax are picked. Count and view type both derive from list.size(), so the add tile
 * sits at index list.size(). Binding either loads an image or wires the add callback, and each
 * delete mark removes from the list with matching notifications.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.shangxueyuan.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images (LocalMedia) with a delete mark on each and, while fewer than selectMax
 * are picked, a trailing "add" tile that calls back onAddPicClick.
 */
public class GridImageLocalMediaAdapter extends RecyclerView.Adapter<GridImageLocalMediaAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the trailing add tile, TYPE_PICTURE a picked image.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * Starts empty so counting and binding work before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /** Called when the "add" tile is tapped. */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /** Called when a picked image is tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageLocalMediaAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
    }

    /**
     * Makes no notify call, so the grid shows the new bound only after its next refresh.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /** Shows the given list; it is kept, so a delete here removes from the caller's list too. */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 picked gives 4 items with the add tile at position 3, and 9 picked
        // gives 9 items and no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, the count equals list.size(), so no position matches here and
        // every tile is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image_local_media, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.ic_add_coop);
            holder.mImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.mDel.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        String path;
        // Prefers a non-empty compressed path, then the local path, then the URL.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            path = media.getCompressPath();
        } else if (!TextUtils.isEmpty(media.getPath())) {
            path = media.getPath();
        } else {
            path = media.getUrl();
        }
        holder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default))
                .into(holder.mImg);
        holder.mDel.setVisibility(View.VISIBLE);
        holder.mDel.setOnClickListener(v -> {
            // Reads the position at tap time, because the bound position goes stale after earlier
            // deletes; the check skips a holder that is being removed.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Deleting from a full grid brings the add tile back: with selectMax 9, deleting
                // one of 9 leaves 8, so the tile is inserted at position 8.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                // Rebinds the tiles from the removed index onward so each shows its shifted item.
                notifyItemRangeChanged(index, list.size());
            }
        });
        holder.mImg.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION if the tile is tapped while it is
                // being removed.
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDel;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.iv_del);
        }
    }
}
