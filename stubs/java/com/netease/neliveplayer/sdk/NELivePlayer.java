// Stand-in for the NetEase live player SDK: the live stream player. The app names the type (as the player
// handed to its info callback) and starts the SDK; no stream decoder is here.
package com.netease.neliveplayer.sdk;

import android.content.Context;

import com.netease.neliveplayer.sdk.model.NESDKConfig;

/** A live stream player. */
public abstract class NELivePlayer {
    private static NESDKConfig config;

    /** Starts the player SDK with its settings. */
    public static synchronized void init(Context context, NESDKConfig sdkConfig) {
        config = sdkConfig;
    }

    /** Whether init has run. */
    public static synchronized boolean isInited() {
        return config != null;
    }
}
