/*
 * Declares the image-loading operations for full images, GIFs and thumbnails, each drawing a Uri
 * into a non-null ImageView, with resize sizes and a placeholder.
 */
package com.lanvonix.infrastructure.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri);

    /**
     * Reports whether the implementation animates GIFs instead of showing a still frame.
     */
    boolean supportAnimatedGif();

    void loadThumbnail(Context context, int resize, Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri);

}
