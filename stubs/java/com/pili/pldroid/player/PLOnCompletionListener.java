// Stand-in for the PLDroid (Qiniu) player SDK: a listener told when playback reached the end.
package com.pili.pldroid.player;

/** A listener told when playback reached the end. */
public interface PLOnCompletionListener {
    void onCompletion();
}
