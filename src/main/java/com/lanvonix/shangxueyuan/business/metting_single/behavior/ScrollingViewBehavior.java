/*
 * Hides a FloatingActionButton by sliding it below the screen when a nested vertical scroll moves
 * content by more than 10 pixels in one step, and slides it back when the scroll reverses. When a
 * scroll stops, or a hide finishes, a delayed Handler message brings the button back after three
 * seconds, unless a new scroll starts first and removes that message. The flags showAnimStart and
 * hideAnimStart, together with each hide animation's own cancelled flag, stop overlapping show and
 * hide calls from fighting over the same view.
 */
package com.lanvonix.shangxueyuan.business.metting_single.behavior;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;

import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;

/**
 *  最前方fab隐藏和显示 在recyclerview滚动时候触发
 */
public class ScrollingViewBehavior extends FloatingActionButton.Behavior {

    /**
     * Y position, relative to the parent, that show() animates back to. It is captured once, from
     * the first FAB seen; 0 means not captured yet.
     */
    private int mScreenHeight;
    private int mInitY;
    /**
     * Button that the delayed show message acts on. It is replaced whenever a different child
     * starts a nested scroll.
     */
    private FloatingActionButton mFab;

    /**
     * Duration in milliseconds of both the slide-in and the slide-out animation.
     */
    private static final int TIME_ANIM = 400;
    /**
     * Milliseconds to wait after a scroll stops, or after a hide completes, before the button is
     * shown again.
     */
    private static final int TIME_DELAY = 3000;
    private static final int MESSAGE_SHOW_FAB = 1;

    public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        // The value from getScreenHeight serves as the off-screen Y: hide() animates to it and
        // show() starts from it.
        mScreenHeight = YXScreenUtil.getScreenHeight(context);
    }

    /**
     * Each flag is true from its animation's start until its end, so show() or hide() calls made
     * while that animation runs return at once.
     */
    private boolean showAnimStart;
    private boolean hideAnimStart;

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds this behavior, and
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SHOW_FAB:
                    // Skips the show when the button has already come back, for example after an
                    // upward scroll, or when no button has been recorded yet.
                    if (mFab != null && mFab.getVisibility() != View.VISIBLE)
                        show(mFab);
            }
        }
    };

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        setFloatingActionButton(child);
        // A new scroll removes any pending delayed show, so the button does not pop back in the
        // middle of the scroll.
        mHandler.removeMessages(MESSAGE_SHOW_FAB);
        // A purely vertical scroll is accepted here. Any other axis value, including vertical
        // combined with horizontal, goes to the superclass.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The threshold is 10 pixels per callback. A dyConsumed of 15 hides a visible button, -15
        // shows a hidden one, and any value from -10 to 10 changes nothing. While the button
        // slides out it is still VISIBLE, so later passes reach hide() and are stopped by
        // hideAnimStart.
        if (dyConsumed > 10 && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (dyConsumed < -10 && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // Removing the message first keeps at most one show queued, so the three-second countdown
        // restarts from this stop.
        mHandler.removeMessages(MESSAGE_SHOW_FAB);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_FAB, TIME_DELAY);
    }

    private void setFloatingActionButton(FloatingActionButton child) {
        // Work is done only when the child differs from the stored one, so each button gets a
        // single detach listener.
        if (mFab == null || mFab != child) {
            mFab = child;
            child.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Drops the pending show so the handler does not animate a button that has
                    // left the window.
                    mHandler.removeMessages(MESSAGE_SHOW_FAB);
                }
            });
            // The resting Y is taken at the first nested scroll start, before this behavior has
            // moved any button. A value of exactly 0 leaves the field open to be taken again
            // later.
            if (mInitY == 0) {
                mInitY = (int) mFab.getY();
            }
        }
    }

    private void show(final View view) {
        if (showAnimStart) {
            return;
        }
        // Cancelling a running hide sets its cancelled flag, so the hide's end callback neither
        // makes the button invisible nor queues another show.
        view.animate().cancel();
        view.animate().y(mInitY).setDuration(TIME_ANIM).setInterpolator(new LinearOutSlowInInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showAnimStart = true;
                // Jumping to the off-screen Y before making the view visible makes the button
                // slide up from below, rather than flash at its old spot.
                view.setY(mScreenHeight);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showAnimStart = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void hide(final View view) {
        if (hideAnimStart) {
            return;
        }
        view.animate().cancel();
        view.animate().y(mScreenHeight).setDuration(TIME_ANIM).setInterpolator(new FastOutLinearInInterpolator()).setListener(new Animator.AnimatorListener() {
            // Set only by a cancel, so onAnimationEnd can tell a finished slide-out from one cut
            // short by show().
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                hideAnimStart = true;
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimStart = false;
                // Y is parked off-screen in both cases, and show() starts its animation from
                // there.
                view.setY(mScreenHeight);
                // Only a completed hide makes the button INVISIBLE and starts the three-second
                // countdown that brings it back.
                if (!cancelled) {
                    view.setVisibility(View.INVISIBLE);
                    mHandler.removeMessages(MESSAGE_SHOW_FAB);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_FAB, TIME_DELAY);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
