// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): the tracks of a source.
package com.google.android.exoplayer2.source;

/** Tracks of the current media (not itemised by the stand-in). */
public final class TrackGroupArray {
    public final int length = 0;
}
