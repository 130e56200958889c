/*
 * Shows a grid of cover images, one per image source string, and lets the user pick at most one. A
 * tap toggles the tapped item's check icon and turns off the previously checked item. The old item
 * is cleared through a boolean payload, so only its check state is redrawn and its image is not
 * loaded again. Attaching to a RecyclerView adds spacing between cells, and that spacing needs a
 * GridLayoutManager.
 */
package com.lanvonix.shangxueyuan.business.active.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

import java.util.List;

public class ActiveSelectCoverAdapter extends BaseAdapter<String, ActiveSelectCoverAdapter.ViewHolder> {

    /**
     * Index of the single checked item; -1 means none is checked, so at most one item shows as
     * selected.
     */
    private int mSelectedPosition = -1;    // 选中的位置

    public ActiveSelectCoverAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.active_item_select_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each string in the data list is handed to Glide as the image source; the check icon is
        // then set from the stored selection, so recycled views show the right state.
        GlideApp.with(mContext).load(mDatas.get(position)).into(holder.iv_cover);
        holder.iv_check_status.setSelected(position == mSelectedPosition);

        // Tapping the checked item unchecks it, while tapping any other item moves the selection
        // to it; the item listener is told in both cases.
        holder.itemView.setOnClickListener(view -> {
            // 再次点击已选中的item则取消选中
            if (position == mSelectedPosition) {
                mSelectedPosition = -1;
                holder.iv_check_status.setSelected(position == mSelectedPosition);
            } else {
                // 取消上一个选中的状态
                if (mSelectedPosition != -1) {
                    // The false payload goes to the payload overload below, which only unchecks
                    // the old icon. For example, with item 2 checked, tapping 5 redraws item 2 as
                    // unchecked and then stores 5.
                    notifyItemChanged(mSelectedPosition, false);
                }

                mSelectedPosition = position;
                holder.iv_check_status.setSelected(position == mSelectedPosition);
            }
            if (null != mOnItemClickListener)
                mOnItemClickListener.onItemClick(holder.itemView, mDatas.get(position), position);
        });
    }

    /**
     * 带payload时只刷新选中状态
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payload means a full bind, which the superclass handles.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it must be a Boolean, or the cast throws
            // ClassCastException.
            boolean isSelect = (boolean) payloads.get(0);
            holder.iv_check_status.setSelected(isSelect);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // item之间的间隔
        int leftSpace = YXScreenUtil.dpToPxInt(mContext, 20f);
        // Converts 20dp and 12dp to pixels for the current screen density before they are given to
        // the decoration.
        int bottomSpace = YXScreenUtil.dpToPxInt(mContext, 12f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(leftSpace, bottomSpace));
    }

    static class ViewHolder extends BaseViewHolder {

        ImageView iv_cover;
        ImageView iv_check_status;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_check_status = itemView.findViewById(R.id.iv_check_status);
        }

    }

    /**
     * Sets cell gaps: every cell gets a left and bottom offset, except cells in the first column,
     * which sit flush left.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int leftSpace;
        private int bottomSpace;

        public SpaceItemDecoration(int leftSpace, int bottomSpace) {
            this.leftSpace = leftSpace;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 给每个item设置左边和底部的间隔
            outRect.left = leftSpace;
            outRect.bottom = bottomSpace;

            // 第一列的左边间隔设为0
            if (parent.getChildLayoutPosition(view) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == 0) {
                outRect.left = 0;
            }
        }
    }

}
