/*
 * Shows media previews as square, center-cropped images in a RecyclerView, loading each preview
 * URL with a default placeholder and error image. Row width is chosen when a holder is created: a
 * single item gets a fixed width, while several items fill their grid cell. Height always follows
 * width because every item view is a SquareImageView. When several items are shown in a grid, an
 * evenly split spacing decoration is added on attach and removed on detach, with the decoration
 * field shared between those two callbacks.
 */
package com.lanvonix.shangxueyuan.business.classmanage.adapter;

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
import com.lanvonix.shangxueyuan.business.classmanage.bean.MediaBean;

public class ActiveImageListAdapter extends BaseAdapter<MediaBean, ActiveImageListAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    static class ViewHolder extends BaseViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a SquareImageView as the
            // item root, so the image and the item view are the same object.
            mImg = (ImageView) itemView;
        }
    }

    public ActiveImageListAdapter(Context context) {
        super(context);

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Height is left as WRAP_CONTENT. SquareImageView ignores the height spec and measures
        // with the width spec twice, so the final height equals the width.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SquareImageView view = new SquareImageView(mContext);

        // The item count is read when the holder is created, not when it is bound. With exactly
        // one item the view is 218dp wide, converted to pixels. With two or more it takes the full
        // cell width.
        if (getItemCount() == 1) {
            lp.width = YXScreenUtil.dpToPxInt(parent.getContext(), 218);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(lp);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Null entries stay in the list but are hidden with GONE. Their click listener is cleared
        // because a recycled holder may still carry one from an earlier item.
        if (mDatas.get(position) != null) {
            holder.mImg.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(mDatas.get(position).getPreviewUrl())
                    .placeholder(R.mipmap.icon_default)
                    .error(R.mipmap.icon_default)
                    .into(holder.mImg);
            if (mOnItemClickListener != null) {
                holder.mImg.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.mImg, mDatas.get(position), position));
            }
            // Appending the position keeps transition names unique when two items share a URL, so
            // the same URL at positions 0 and 1 yields names ending in 0 and 1.
            ViewCompat.setTransitionName(holder.mImg, mDatas.get(position).getPreviewUrl() + position);
        } else {
            holder.mImg.setVisibility(View.GONE);
            holder.mImg.setOnClickListener(null);
        }
    }

    /**
     * Holds the decoration added in onAttachedToRecyclerView so that onDetachedFromRecyclerView
     * can remove exactly that instance.
     */
    GridSpacingItemDecoration decoration;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final int space = YXScreenUtil.dpToPxInt(mContext, 18);
        //只有当只有一张图片时不添加
        if (getItemCount() > 1 && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Outer edges get no spacing (includeEdge is false), and the span count is read from
            // the layout manager at attach time.
            recyclerView.addItemDecoration(decoration = new GridSpacingItemDecoration(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount(), space, false));
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the decoration added at attach, whatever the item count is now.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
            decoration = null;
        }
    }

    public class SquareImageView extends AppCompatImageView {

        public SquareImageView(Context context) {
            super(context);
        }

        public SquareImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec in both places makes the measured height equal the measured
            // width, which keeps every image square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * Splits a fixed gap between grid columns so that every cell gives up the same total width.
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
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edge spacing, spanCount 3 and spacing 18, the columns get left/right
                // offsets of 18/6, 12/12 and 6/18, so each cell gives up 24 pixels. The first row
                // also gets a top gap, and every row gets a bottom gap.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edge spacing, spanCount 3 and spacing 18, the columns get left/right
                // offsets of 0/12, 6/6 and 12/0. Each cell gives up 12 pixels and the outer edges
                // stay flush. Integer division can round when spacing is not a multiple of
                // spanCount.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get a top gap, so the first row stays flush with the
                // top of the list.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
