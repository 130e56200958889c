/*
 * Glide calls applyOptions while it builds its singleton. Here that call only stores the context
 * through YXGlideAPP.init and changes no options or components.
 */
package com.lanvonix.glide.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

public final class YXAppGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        YXGlideAPP.init(context);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
