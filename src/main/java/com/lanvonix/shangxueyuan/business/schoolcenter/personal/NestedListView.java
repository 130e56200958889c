/*
 * A ListView that grows to the height of all its items instead of scrolling, for use inside
 * another scrolling container.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NestedListView extends ListView {
    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        // AT_MOST with MAX_VALUE >> 2, the largest size that a MeasureSpec's 30-bit size field
        // holds, lets every item be measured at full height.
        expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
