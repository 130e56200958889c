/*
 * Shows the picked LocalMedia items as a grid, plus one trailing add cell whenever fewer than
 * selectMax are picked. getItemCount and getItemViewType both work from list.size(), so the add
 * cell is always the position just past the last picture. A tap on a delete mark removes the item
 * from the list the caller passed to setList, then sends the matching RecyclerView notifications,
 * bringing the add cell back when the grid drops below full. Neither setter calls notify, so the
 * caller must refresh the adapter itself after changing the list or the limit.
 */
package com.lanvonix.shangxueyuan.business.classmanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures with a trailing "add" cell while fewer than selectMax are picked. Each
 * picture has a delete mark that takes it out of the shared list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the add cell; TYPE_PICTURE is used for every other position.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9 until setSelectMax is called.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    /** Called when the "add" cell is tapped. */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /** Called when a picture cell is tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /** Kept by reference: deletes here show in the caller's list too. */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 picked gives 4 cells (3 pictures and the add cell), while 9
        // picked gives 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() only exists while the add cell is counted; when the grid is full
        // the positions run 0..size-1, so every position is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.class_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Holders are recycled, so the add cell hides the delete mark and the picture branch
            // shows it again; INVISIBLE keeps the mark's layout space.
            holder.image.setImageResource(R.mipmap.ic_add_coop);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // A cut but uncompressed item shows its cut path, a compressed item its compressed path,
        // and anything else its original path.
        String path = media.isCut() && !media.isCompressed() ? media.getCutPath()
                : media.isCompressed() ? media.getCompressPath() : media.getPath();
        // An empty local path falls back to the media's url.
        if (TextUtils.isEmpty(path)) {
            path = media.getUrl();
        }
        Glide.with(context).load(path).into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Reads the holder's current position, not the bound one, because earlier deletes
            // shift items after this lambda was bound; the size check keeps the add cell's index
            // out.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // The grid was full, so there was no add cell. Example with selectMax 9: 9 becomes
                // 8, and the add cell is inserted at position 8.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                // Rebinds the cells from the removed index onward so they show their shifted
                // items.
                notifyItemRangeChanged(index, list.size());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // Reports the position at tap time, not the one bound earlier.
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.iv_del);
        }
    }
}
