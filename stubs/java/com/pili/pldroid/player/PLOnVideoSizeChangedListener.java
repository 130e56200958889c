// Stand-in for the PLDroid (Qiniu) player SDK: a listener told the video size.
package com.pili.pldroid.player;

/** A listener told the video size. */
public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
