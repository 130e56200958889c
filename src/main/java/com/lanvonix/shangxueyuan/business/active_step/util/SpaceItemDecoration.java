/*
 * Either adds blank space below each RecyclerView item or, when built with a colour, paints a
 * coloured bar under each visible child.
 */
package com.lanvonix.shangxueyuan.business.active_step.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels below each item, either as given or converted from dp.
     */
    private int bottomSpace;
    /**
     * Non-null only in the colour constructors; it selects drawing mode over spacing mode.
     */
    private Paint mPaint;
    private int hMargin;

    public SpaceItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    /**
     * 分割线
     * @param context
     * @param colorId 颜色
     * @param dpBottomSpace 分割线宽度dp值
     */
    public SpaceItemDecoration(Context context, int colorId, int dpBottomSpace) {
        this(context,colorId, dpBottomSpace, 0);
    }

    /**
     * 分割线
     * @param context
     * @param colorId 颜色
     * @param dpBottomSpace 分割线宽度dp值
     * @param hMarginDP 左右边距dp值
     */
    public SpaceItemDecoration(Context context, int colorId, int dpBottomSpace, int hMarginDP) {
        // A zero margin skips the dp conversion and stays 0.
        bottomSpace = YXScreenUtil.dpToPxInt(context, dpBottomSpace);
        if (hMarginDP == 0) {
            hMargin = 0;
        } else {
            hMargin = YXScreenUtil.dpToPxInt(context, hMarginDP);
        }
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, colorId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In colour mode no space is reserved, so the bar is painted over whatever lies just below
        // each child's bottom edge.
        if (mPaint != null) {
            return;
        }
        outRect.bottom = bottomSpace;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(mPaint == null){
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // With bottom 300, bottomSpace 3, width 1080 and hMargin 30, the bar spans x 30 to
            // 1050 and y 300 to 303.
            c.drawRect(hMargin, child.getBottom(), parent.getWidth()-hMargin, child.getBottom() + bottomSpace, mPaint);
        }
    }
}
