/*
 * Operations a loader offers: start a configured request, pause or resume requests, and clear or
 * trim Glide's caches.
 */
package com.lanvonix.glide.util;

import android.view.View;

interface ILoader {
    //执行请求
    public void request(SingleConfig config);

    public void pause();

    public void resume();

    public void clearDiskCache();

    public void clearMomoryCache(View view);

    public void clearMomory();

    public void trimMemory(int level);

    public void clearAllMemoryCaches();
}
