// Stand-in for PictureSelector 2.x's RxBus (com.luck.picture.lib.rxbus2): thread a subscriber runs on.
package com.luck.picture.lib.rxbus2;

/** Where a @Subscribe method is called. */
public enum ThreadMode {
    /** On the posting thread. */
    CURRENT_THREAD,
    /** On the main thread (at once when posted from it). */
    MAIN,
    /** On a background thread. */
    NEW_THREAD
}
