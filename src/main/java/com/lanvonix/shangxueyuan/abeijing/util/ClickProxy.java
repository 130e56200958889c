package com.lanvonix.shangxueyuan.abeijing.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener and drops clicks that follow the last handled one too quickly, so a
 * quick double tap does not run the action twice.
 */
public class ClickProxy implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 800;

    private final View.OnClickListener mOrigin;
    private long mLastClickTime;

    public ClickProxy(View.OnClickListener origin) {
        mOrigin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        if (mOrigin != null) {
            mOrigin.onClick(v);
        }
    }
}
