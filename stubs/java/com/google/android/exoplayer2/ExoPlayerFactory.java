// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): makes players.
package com.google.android.exoplayer2;

import android.content.Context;

/** Makes SimpleExoPlayers. */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
