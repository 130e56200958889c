package com.lanvonix.shangxueyuan.business.releasetask.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager that measures all its rows, so a RecyclerView with wrap_content height
 * shows every item when placed inside a scrolling parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
