/*
 * A RelativeLayout that caps its width at 315dp. When a size change reports a wider width, it
 * writes the cap and the current height into its layout params and reapplies them, which requests
 * another layout pass.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

public class UpdataRelativeLayout extends RelativeLayout {
    /**
     * Pixel cap, converted from 315dp in each constructor.
     */
    private int Max_Width;

    public UpdataRelativeLayout(Context context) {
        super(context);
        Max_Width = (int)YXScreenUtil.dpToPx(context, 315);
    }

    public UpdataRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Max_Width = (int)YXScreenUtil.dpToPx(context, 315);
    }

    public UpdataRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Max_Width = (int)YXScreenUtil.dpToPx(context, 315);
    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        // Suppose 315dp converts to 945px. A reported width of 1080 is then reset to 945, while
        // 900 is left alone.
        if (w > Max_Width){
            this.getLayoutParams().width = Max_Width;
            this.getLayoutParams().height = h;
            this.setLayoutParams(this.getLayoutParams());
        }

    }

}
