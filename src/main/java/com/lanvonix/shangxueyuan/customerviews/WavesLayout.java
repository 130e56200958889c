/*
 * Draws three expanding, fading filled circles at the centre of the view, behind its children. An
 * animator started on attach loops a fraction from 0 to 1 every 2.4 s and invalidates the view
 * each frame. onDraw shifts each circle's phase by a third, so the circles stay evenly spaced. A
 * new animator is built on every attach and cancelled on detach.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A frame that draws rings spreading out from its centre and fading, behind its children
 * (e.g. the "enter" button of the guide page). The waves run while the view is attached.
 */
public class WavesLayout extends FrameLayout {

    private static final int WAVE_COUNT = 3;
    private static final long DURATION = 2400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public WavesLayout(Context context) {
        this(context, null);
    }

    public WavesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WavesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this no circles would be drawn.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // onDraw reads mFraction; invalidating on each update redraws every frame.
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Cancelling stops the update callbacks, so a detached view is no longer invalidated.
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the circles end up behind them.
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Example with mFraction 0.8: phases 0.8, 0.133 and 0.467 give alphas 18, 78 and 48.
            // The radius grows from half of maxRadius to maxRadius, so the larger circles are
            // fainter.
            float f = (mFraction + (float) i / WAVE_COUNT) % 1f;
            mPaint.setAlpha((int) (90 * (1f - f)));
            canvas.drawCircle(cx, cy, maxRadius * (0.5f + 0.5f * f), mPaint);
        }
    }
}
