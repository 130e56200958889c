/*
 * Implements the image engine with Glide 4, each method building one request from the context and
 * loading the uri straight into the ImageView. Full images and GIFs are scaled to fit a given box
 * at high priority; thumbnails are square, center-cropped and show a placeholder until ready.
 */
package com.lanvonix.infrastructure.image.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.infrastructure.image.ImageEngine;

/**
 * {@link ImageEngine} on Glide 4: images and GIFs at a given size, square center-cropped
 * thumbnails.
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri) {
        // override caps the decoded size at resizeX by resizeY and fitCenter keeps the aspect
        // ratio inside that box, so a 4000x3000 photo into 1000x1000 decodes at about 1000x750.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, @NonNull ImageView imageView, @NonNull Uri uri) {
        // asGif makes Glide decode the GIF as an animation and play it in the view, sized and
        // placed like loadImage.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * True because loadGifImage plays the animation rather than a still frame.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // A resize by resize bitmap with centerCrop fills the square cell and cuts the longer
        // side; the placeholder shows until the load ends.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, @NonNull ImageView imageView, @NonNull Uri uri) {
        // asBitmap decodes the GIF as one still frame, so GIF thumbnails look like the others and
        // do not animate.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }
}
