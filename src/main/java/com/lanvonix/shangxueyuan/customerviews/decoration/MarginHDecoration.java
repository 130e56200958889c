/*
 * Draws a thin horizontal line over the bottom edge of each visible RecyclerView item, inset from
 * both sides. The constructors set the colour, the thickness and the inset, converting dp to
 * pixels once. onDrawOver then paints one rectangle for each child, below its bottom edge. No item
 * offsets are added, so each line is drawn over the top of the next item.
 */
package com.lanvonix.shangxueyuan.customerviews.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

public class MarginHDecoration extends RecyclerView.ItemDecoration {

    private int space;//间隔
    private Paint mPaint;
    private static final String CHECK_ALL = "checkAll";
    private String mCustom;
    private int dpMargin;

    /**
     * Defaults to a 12dp inset, a 1dp line and a colour resource.
     */
    public MarginHDecoration(Context context) {
        this(12, null, ContextCompat.getColor(context, R.color.color_f8f8f8));
    }

    public MarginHDecoration(int color) {
        this(12, null, color);
    }


    private MarginHDecoration(int dpMargin, String custom, int color) {
        this.mCustom = custom;
        space = YXScreenUtil.dpToPx(1);
        this.dpMargin = YXScreenUtil.dpToPx(dpMargin);
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    /**
     * Thickness comes from marginSpace in dp instead of the fixed 1dp, and mCustom stays null.
     */
    public MarginHDecoration(int dpMargin, int color, int marginSpace ) {
        space = YXScreenUtil.dpToPx(marginSpace);
        this.dpMargin = YXScreenUtil.dpToPx(dpMargin);
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    @Override
    public void onDrawOver(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = parent.getChildAt(index);
            // When mCustom equals the check-all marker, the first child's line spans the full
            // width with no inset.
            if (CHECK_ALL.equals(mCustom) && index == 0) {
                c.drawRect(0, view.getBottom(), parent.getWidth(), view.getBottom() + space, mPaint);
            } else {
                c.drawRect(dpMargin, view.getBottom(), parent.getWidth() - dpMargin, view.getBottom() + space, mPaint);
            }
        }
    }
}
