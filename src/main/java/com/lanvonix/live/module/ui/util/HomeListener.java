/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks. startWatch registers
 * one HomeReceiver on the given context, and stopWatch unregisters it. Each broadcast, the
 * receiver reads its reason extra and calls the current listener. Because mListener is read on
 * every broadcast, the listener can be set or replaced while watching.
 */
package com.lanvonix.live.module.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells when the user presses the home key (or long-presses it for the recent apps), from the
 * system's close-system-dialogs broadcast. Watch between {@link #startWatch()} and
 * {@link #stopWatch()}.
 */
public class HomeListener {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    /**
     * Broadcasts with other reasons also pass this filter and are dropped in onReceive.
     */
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private HomeReceiver mReceiver;

    /** Receives the home key presses. */
    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public HomeListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /** Starts listening. */
    public void startWatch() {
        // The null check makes a repeated startWatch do nothing, so the receiver is never
        // registered twice.
        if (mReceiver == null) {
            mReceiver = new HomeReceiver();
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    /** Stops listening. */
    public void stopWatch() {
        // This guard makes stopWatch without a prior startWatch, or a second stopWatch, do
        // nothing. Otherwise it would call unregisterReceiver for a receiver that is not
        // registered, which throws IllegalArgumentException.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a listener the broadcast is dropped, not kept, so presses before
            // setOnHomePressedListener are lost.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mListener == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A null or unknown reason matches neither branch and is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
