// Stand-in for the PLDroid (Qiniu) player SDK: a listener told of player events (3: first frame shown, 701/702: buffering start/end).
package com.pili.pldroid.player;

/** A listener told of player events (3: first frame shown, 701/702: buffering start/end). */
public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
