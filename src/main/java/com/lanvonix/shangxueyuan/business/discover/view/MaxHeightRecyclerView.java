/*
 * A RecyclerView whose height can be capped by a layout attribute. onMeasure swaps the parent's
 * height spec for an AT_MOST spec of the cap, so the list grows with its content up to that
 * height.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lanvonix.shangxueyuan.R;

/**
 * 最大高度的RecyclerView
 */

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Cap in pixels, read from the first styleable attribute; 0 means no cap. The one-argument
     * constructor leaves it at 0.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context,attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context,attrs);
    }

    private void initialize(Context context, AttributeSet attrs)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // Negative results such as match_parent or wrap_content fail the positive check in
        // onMeasure and leave the height uncapped.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);

        array.recycle();
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        int measureSpec = heightSpec;
        if(mMaxHeight > 0)
        {
            // Example: with a 300px cap, 500px of content measures to 300px and 120px of content
            // measures to 120px.
            measureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, measureSpec);
    }
}
