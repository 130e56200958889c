package com.lanvonix.shangxueyuan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Plain image loads into views.
 */
public final class ImageLoderUtil {

    private ImageLoderUtil() {
    }

    /**
     * Loads the URL into the view, showing defaultRes while loading and when the load fails or the
     * URL is empty.
     */
    public static void loadImageNormalImg(Context context, ImageView imageView, String url, int defaultRes) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultRes)
                        .error(defaultRes)
                        .fallback(defaultRes))
                .into(imageView);
    }
}
