package com.lanvonix.lib.yx_basic_library;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the library: keeps the application context for the library's utilities.
 */
public class YXApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
