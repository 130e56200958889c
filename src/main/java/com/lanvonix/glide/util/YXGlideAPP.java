package com.lanvonix.glide.util;

import android.content.Context;

/**
 * Entry of the image loading wrapper: with(context) starts a {@link SingleConfig.ConfigBuilder},
 * whose into()/submit() hand the request to the Glide-backed loader.
 */
public final class YXGlideAPP {

    /** Application context, for the loader's cache and pause/resume calls. */
    public static Context context;

    private static ILoader sLoader;

    private YXGlideAPP() {
    }

    /**
     * Keeps the application context; run by YXAppGlideModule when Glide starts.
     */
    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static SingleConfig.ConfigBuilder with(Context ctx) {
        if (context == null) {
            init(ctx);
        }
        return new SingleConfig.ConfigBuilder(ctx);
    }

    static synchronized ILoader getLoader() {
        if (sLoader == null) {
            sLoader = new GlideLoader();
        }
        return sLoader;
    }
}
