// Stand-in for the PLDroid (Qiniu) player SDK: a listener told of a playback error (-2: open failed, -3: I/O error); true when handled.
package com.pili.pldroid.player;

/** A listener told of a playback error (-2: open failed, -3: I/O error); true when handled. */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
