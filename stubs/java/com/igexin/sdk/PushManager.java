// Stand-in for the Getui push SDK: its manager. There is no push server here: an alias is kept on this machine and push messages reach
// the app only when something starts its GTIntentService with a message (see GTIntentService).
package com.igexin.sdk;

import android.content.Context;

/** Binds this device to an alias (the user id) for pushes. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Binds the alias; true when done. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Unbinds the alias (isSeft: only from this device); true when it was bound. */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public synchronized String getAlias() {
        return alias;
    }
}
