// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): what a player plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Media to play, identified by its uri. */
public interface MediaSource {
    Uri getUri();
}
