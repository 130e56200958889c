/*
 * A radio button with its check mark removed that, when checked, paints a solid bar along its
 * bottom edge across the middle half of its width. The bar is drawn after the normal content in
 * onDraw, so it lies on top of the text and background.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Tab控件，选中时绘制底部指示条
 */
public class TabTextView extends android.support.v7.widget.AppCompatRadioButton {

    /**
     * Not read by onDraw; the bar width comes from the view's width instead.
     */
    private  int bottomRectWidth = 0;

    /**
     * Bar thickness in raw pixels, not dp.
     */
    private  int bottomRectHeight =6;

    private static final int bottomColor = 0xff3169e2;
    private final Paint mPaint = new Paint();

    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public TabTextView(Context context, AttributeSet attrs, int attributeSetId) {
        super(context, attrs, attributeSetId);
        init();
    }

    private void init() {
        setButtonDrawable(null);
        mPaint.setColor(bottomColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            // For a 200 by 48 px view, the bar covers x from 50 to 150 and y from 42 to 48.
            canvas.drawRect(getWidth() / 4.0f, getHeight()-bottomRectHeight, (float) getWidth() * 3 / 4.0f, getHeight(), mPaint);
        }
    }
}
