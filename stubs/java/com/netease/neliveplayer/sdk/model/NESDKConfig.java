// Stand-in for the NetEase live player SDK: the player SDK's start-up settings.
package com.netease.neliveplayer.sdk.model;

/** Settings given to NELivePlayer.init. */
public class NESDKConfig {
    /** Extra settings of the player proxy. */
    public Object privateConfig;
}
