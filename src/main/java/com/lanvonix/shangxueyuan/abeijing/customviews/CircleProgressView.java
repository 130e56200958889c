/*
 * Draws a progress ring: a full background circle, a round-capped arc starting at the top whose
 * length follows getProgress, and the rounded percentage centred inside. setMax and setCurrent
 * store the raw values and redraw. Clamping happens only in getProgress, so getCurrent may return
 * values outside 0 to max.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top by current / max, with the percentage in its middle.
 */
public class CircleProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * With the default of 100, setCurrent alone reads as a percentage.
     */
    private int mMax = 100;
    private int mCurrent;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both ring paints share this stroke width, and onDraw insets the oval by half of
        // mBackPaint's width.
        float stroke = dp(6);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#E8EEF8"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#5293F5"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public int getCurrent() {
        return mCurrent;
    }

    /**
     * The filled share, 0 to 1; 0 when max is not above 0.
     */
    public float getProgress() {
        if (mMax <= 0) {
            return 0;
        }
        // The float division keeps fractions, so 1 of 3 gives 0.333 rather than 0. The clamp means
        // current 150 of max 100 draws a full ring showing 100%, and a negative current draws no
        // arc.
        return Math.max(0f, Math.min(1f, (float) mCurrent / mMax));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackPaint.getStrokeWidth() / 2;
        // The ring uses the largest square inside the padding, centred on the longer side. For
        // example, 200 by 120 with no padding gives size 120, left 40 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the square.
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        // Minus 90 degrees starts at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(mOval, -90, 360 * getProgress(), false, mProgressPaint);
        // Math.round turns a progress of 0.666 into 67%.
        String text = Math.round(getProgress() * 100) + "%";
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs on the ring's centre.
        canvas.drawText(text, mOval.centerX(), mOval.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
