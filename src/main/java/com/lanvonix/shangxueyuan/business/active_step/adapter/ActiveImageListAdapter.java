/*
 * Shows a grid of square image cells, where a null entry becomes a hidden empty cell. Cell width
 * is chosen at creation from the item count, and each SquareImageView takes its height from its
 * width. With more than one item in a GridLayoutManager, a spacing decoration is added on attach
 * and removed on detach. Both choices read getItemCount(), so data must be set before the adapter
 * is attached.
 */
package com.lanvonix.shangxueyuan.business.active_step.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveMaterialBean;

public class ActiveImageListAdapter extends BaseAdapter<ActiveMaterialBean, ActiveImageListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The decoration this adapter added, kept so the detach step removes that same instance; null
     * when none was added.
     */
    GridSpacingItemDecoration decoration;


    public ActiveImageListAdapter(Context mContext) {
        super(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //item高度自适应
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single image gets a fixed 218dp width, while with more items each cell fills its
        // column through MATCH_PARENT.
        if (getItemCount() == 1) {
            params.width = YXScreenUtil.dpToPxInt(viewGroup.getContext(), 218);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The height is left to SquareImageView, which derives it from the width, and CENTER_CROP
        // fills the square without distortion.
        SquareImageView imageView = new SquareImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ActiveImageListAdapter.ViewHolder holder, int position) {
        ActiveMaterialBean activeMaterialBean = mDatas.get(position);
        // A null entry is an empty cell: it is hidden and its click listener cleared, since a
        // recycled holder may still carry a real image's listener.
        if (activeMaterialBean != null) {
            holder.mImg.setVisibility(View.VISIBLE);
            GlideApp.with(mContext)
                    .load(mDatas.get(position).getMaterialUrl())
                    .placeholder(R.mipmap.icon_default)//图片占位符
                    .error(R.mipmap.icon_default)//加载错误
                    .into(holder.mImg);
            if (mOnItemClickListener != null) {
                holder.mImg.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.mImg, mDatas.get(position), position));
            }
            // Appending the position keeps transition names distinct even when two cells share a
            // URL.
            ViewCompat.setTransitionName(holder.mImg, mDatas.get(position).getMaterialUrl() + position);
        } else {
            //占位控件;
            holder.mImg.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(null);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        int spacing = YXScreenUtil.dpToPxInt(mContext, 18);
        // A single image gets no spacing; the 18dp spacing is applied between cells only, without
        // outer edges.
        if (getItemCount() > 1 && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            decoration = new GridSpacingItemDecoration(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount(), spacing, false);
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the decoration and clearing the field keeps repeated attach and detach from
        // stacking decorations on the same RecyclerView.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
            decoration = null;
        }
    }


    static class ViewHolder extends BaseViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item view built in onCreateViewHolder is itself the ImageView, so the holder
            // only casts it.
            mImg = (ImageView) itemView;
        }
    }

    public class SquareImageView extends android.support.v7.widget.AppCompatImageView {
        public SquareImageView(Context context) {
            super(context);
        }

        public SquareImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the measured height follow the
            // width, giving a square cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * 等大九宫格设置间隔
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from position modulo spanCount, which holds only while every item
            // spans one column.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 54: column 0 gets left 54 and right 18,
                // column 1 gets 36 and 36, column 2 gets 18 and 54, so the outer margins and every
                // gap are 54.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 54: column 0 gets 0 and 36, column 1 gets
                // 18 and 18, column 2 gets 36 and 0, so each inner gap sums to 54; integer
                // division truncates when spacing is not a multiple of spanCount.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get a top offset, so rows are spaced apart with
                // nothing above the first row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
