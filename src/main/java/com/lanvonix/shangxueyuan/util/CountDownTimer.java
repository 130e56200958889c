/*
 * Runs a countdown by having one Runnable repost itself on the main-thread Handler. start() fixes
 * an absolute stop time on the elapsedRealtime clock and posts the Runnable; each run reports the
 * time left to onTick and schedules the next run. cancel() sets a flag and removes pending runs.
 * The public methods and the Runnable share this state under the instance lock.
 */
package com.lanvonix.shangxueyuan.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every interval with the time left (the first tick at
 * once), then onFinish. cancel() stops it; start() restarts it from the full time.
 */
public abstract class CountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Absolute end on the elapsedRealtime clock, set by start(), so wall-clock changes and late
     * runs don't stretch the countdown.
     */
    private long mStopTimeInFuture;
    private boolean mCancelled;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Same lock as start() and cancel(), so a run can't interleave with a restart or a
            // cancel.
            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                long start = SystemClock.elapsedRealtime();
                onTick(left);
                // Subtracts the time onTick took, so ticks keep to the interval; e.g. interval
                // 1000, left 2500, onTick 50 ms gives 950, and left 300 gives about 300, so the
                // next run lands on the stop time and calls onFinish.
                long delay = Math.min(left, mCountdownInterval) - (SystemClock.elapsedRealtime() - start);
                // A slow onTick skips whole intervals rather than posting at once; e.g. onTick
                // 1300 ms gives -300, then 700.
                while (delay < 0) {
                    delay += mCountdownInterval;
                }
                // onTick may have called cancel(); without this check the run would repost itself.
                if (!mCancelled) {
                    mHandler.postDelayed(this, delay);
                }
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public final synchronized CountDownTimer start() {
        mCancelled = false;
        // Drops a run already queued, so restarting never leaves two chains of ticks.
        mHandler.removeCallbacks(mTick);
        // A zero or negative length finishes at once with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
