// Stand-in for the Getui push SDK: the push connection service the app declares (extends it without changes).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the push connection; nothing to connect to here. */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
