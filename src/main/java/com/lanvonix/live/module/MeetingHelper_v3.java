package com.lanvonix.live.module;

import android.content.Context;

import io.agora.sdk.manager.RtcManager;
import io.agora.sdk.manager.RtmManager;

/**
 * Sets up and releases the RTC and RTM engines of a v3 meeting with the app id that the meeting
 * login returned.
 */
public final class MeetingHelper_v3 {

    private MeetingHelper_v3() {
    }

    /** Initialises both engines for appId before the RTM login and the channel join. */
    public static void initAgora(Context context, String appId) {
        RtcManager.instance().init(context, appId);
        RtmManager.instance().init(context, appId);
    }

    /** Releases both engines once the meeting was left or could not be entered. */
    public static void releaseAgora() {
        RtmManager.instance().release();
        RtcManager.instance().release();
    }
}
