/*
 * Gives every RecyclerView item, the first included, the same top offset, which is applied as
 * pixels.
 */
package com.lanvonix.shangxueyuan.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace;

    public TopItemDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = topSpace;
    }
}
