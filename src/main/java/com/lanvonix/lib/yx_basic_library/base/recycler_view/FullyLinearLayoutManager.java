/*
 * Replaces LinearLayoutManager's measuring: every adapter row is fetched from the recycler,
 * measured and recycled again, their sizes summed along the orientation and the largest taken
 * across it, then padding is added. The RecyclerView's measured size thus covers all rows rather
 * than the space it is offered.
 */
package com.lanvonix.lib.yx_basic_library.base.recycler_view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures all its rows, so a RecyclerView inside a scroll view
 * takes the full height (or width) of its content instead of one screen.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            // The height spec is UNSPECIFIED so a row reports its natural height; the width spec
            // is the parent's, so match_parent rows take its width.
            int[] size = measureRow(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (size == null) {
                continue;
            }
            // Example, vertical: three rows 40px high with 4px top and bottom margins give 48
            // each, so height is 144, plus padding 8 and 8 gives 160.
            if (getOrientation() == HORIZONTAL) {
                width += size[0];
                height = Math.max(height, size[1]);
            } else {
                height += size[1];
                width = Math.max(width, size[0]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Only EXACTLY replaces the sum; under AT_MOST or UNSPECIFIED the summed size is used as
        // it stands.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    private int[] measureRow(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view;
        try {
            // A position the recycler cannot supply throws IndexOutOfBoundsException; that row is
            // skipped and adds nothing to the size.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        int[] size = new int[]{view.getMeasuredWidth() + p.leftMargin + p.rightMargin,
                view.getMeasuredHeight() + p.topMargin + p.bottomMargin};
        // Handing the view back lets the following layout pass reuse it instead of creating a new
        // one.
        recycler.recycleView(view);
        return size;
    }
}
