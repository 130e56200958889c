/*
 * onInterceptTouchEvent takes over a gesture once the finger moves left past the touch slop while
 * the first child can't scroll further right. onTouchEvent then shifts the strip by half the
 * finger's travel. On release the strip snaps back and, if the pull was far enough, calls onStart;
 * a cancel snaps back without calling. mDownX, mLastX and mDragging are shared by the two
 * handlers.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A horizontal strip (usually a horizontal list) that can be pulled left past its end: released
 * far enough, it calls the start-activity listener (the "more" page).
 */
public class CYStickyNavLayouts extends LinearLayout {

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private OnStartActivity mOnStartActivity;

    public CYStickyNavLayouts(Context context) {
        this(context, null);
    }

    public CYStickyNavLayouts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CYStickyNavLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels; e.g. at density 2 that is 120px.
        mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public void setOnStartActivity(OnStartActivity onStartActivity) {
        mOnStartActivity = onStartActivity;
    }

    private boolean contentAtEnd() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child the strip counts as at its end, so any leftward drag can be taken.
        return content == null || !content.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is only recorded, not taken, so the child still receives taps and its own
                // scrolling.
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Negative dx is leftward; e.g. with a 16px slop, a move 20px left of down
                // qualifies if the child is at its end.
                if (dx < -mTouchSlop && contentAtEnd()) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true on down keeps later moves coming here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mLastX = ev.getX();
                    // Follow the finger at half speed, only to the left.
                    setScrollX((int) Math.max(0, (mDownX - mLastX) / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // The two tests nearly agree, since scroll is half the travel: with a 120px
                    // trigger, a 120px pull gives scroll 60 and passes both.
                    boolean trigger = getScrollX() >= mTriggerDistance / 2 || mDownX - mLastX >= mTriggerDistance;
                    setScrollX(0);
                    mDragging = false;
                    // Only a real release fires the callback; a cancel just resets.
                    if (trigger && ev.getActionMasked() == MotionEvent.ACTION_UP && mOnStartActivity != null) {
                        mOnStartActivity.onStart();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Called when the strip is pulled past its end and released.
     */
    public interface OnStartActivity {
        void onStart();
    }
}
