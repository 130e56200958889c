// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): the selected tracks.
package com.google.android.exoplayer2.trackselection;

/** Tracks selected for playback (not itemised by the stand-in). */
public final class TrackSelectionArray {
    public final int length = 0;
}
