// Stand-in for the PLDroid (Qiniu) player SDK: a listener told how much is buffered.
package com.pili.pldroid.player;

/** A listener told how much is buffered. */
public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
