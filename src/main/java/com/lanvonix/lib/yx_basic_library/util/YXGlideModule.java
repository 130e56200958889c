package com.lanvonix.lib.yx_basic_library.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp (with GlideRequests and
 * GlideRequest) in this package from it. Manifest parsing stays on, so the module declared in the
 * manifest (com.lanvonix.glide.util.YXAppGlideModule) still runs.
 */
@GlideModule
public final class YXGlideModule extends AppGlideModule {
}
