/*
 * Holds the settings of one image request, which are collected with ConfigBuilder and then handed
 * to the loader. Builder calls record values in the builder's own fields. submit or into copies
 * them into a new SingleConfig and passes it through show to YXGlideAPP.getLoader().request.
 * Shape, scale, priority and cache settings are plain int codes whose meaning GlideLoader fixes,
 * and 0 means unset.
 */
package com.lanvonix.glide.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class SingleConfig {
    private Context context;
    private String url;
    private Uri uri;
    private File file;
    private int resId;
    /**
     * Thumbnail size as a fraction of the target size; 0 means no thumbnail.
     */
    private float thumbnail;
    private YXGlideRequestListener listener;
    /**
     * A null target means the image is only preloaded; otherwise the result is loaded into this
     * view.
     */
    private View target;
    private int shapeMode;
    private int scaleMode;
    private int diskCacheStrategy;
    private int priority;
    /**
     * Override size in pixels, used only when both dimensions are non-zero.
     */
    private int oWidth;
    private int oHeight;
    private int placeHolderResId;
    private boolean needBlur;
    private int blurRadius;
    private int errorResId;
    /**圆角半径*/
    private int rectRoundRadius;
    /**
     * If several of these flags are set, GlideLoader keeps only one, and asDrawable wins over the
     * rest.
     */
    private boolean asBitmap;
    private boolean asDrawable;
    private boolean asGif;
    private boolean asFile;
    /**
     * Copies the builder values once, so builder calls made afterwards don't change a config that
     * is already built. The round radius is kept only when the final shape mode is 1. For example,
     * roundCorner(8) followed by circle() leaves mode 2 with radius 0.
     */
    public SingleConfig(ConfigBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.uri = builder.uri;
        this.file = builder.file;
        this.resId = builder.resId;
        this.thumbnail = builder.thumbnail;
        this.target = builder.target;
        this.oWidth = builder.oWidth;
        this.oHeight = builder.oHeight;
        this.shapeMode = builder.shapeMode;
        if(shapeMode == 1) {
            this.rectRoundRadius = builder.rectRoundRadius;
        }
        this.scaleMode = builder.scaleMode;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.priority = builder.priority;
        this.needBlur = builder.needBlur;
        this.placeHolderResId = builder.placeHolderResId;
        this.asBitmap = builder.asBitmap;
        this.asDrawable = builder.asDrawable;
        this.asGif = builder.asGif;
        this.asFile = builder.asFile;

        this.listener = builder.listener;
        this.blurRadius = builder.blurRadius;
        this.errorResId = builder.errorResId;
    }
    public Context getContext() {
        return context;
    }
    public boolean asBitmap() {
        return asBitmap;
    }
    public boolean asDrawable() {
        return asDrawable;
    }

    public boolean asGif() {
        return asGif;
    }
    public boolean asFile() {
        return asFile;
    }
    public int getErrorResId() {
        return errorResId;
    }

    public File getFile() {
        return file;
    }



    public boolean isNeedBlur() {
        return needBlur;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    public int getResId() {
        return resId;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    /**返回 1 centerCrop，2 fitCenter，3 centerInside*/
    public int getScaleMode() {
        return scaleMode;
    }

    /**返回 1 圆角，2 圆形，3 正方形*/
    public int getShapeMode() {
        return shapeMode;
    }



    public View getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }


    public int getoWidth() {
        return oWidth;
    }

    public int getoHeight() {
        return oHeight;
    }



    public int getPriority() {
        return priority;
    }

    public YXGlideRequestListener getListener() {
        return listener;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    /**
     * Private, but the nested ConfigBuilder can still call it. Hands this config to the loader
     * that YXGlideAPP.getLoader returns.
     */
    private void show() {
        YXGlideAPP.getLoader().request(this);
    }
    public int getBlurRadius() {
        return blurRadius;
    }
    /**
     * Each setter returns this for chaining and overwrites any earlier value, so for shape and
     * scale the last call wins. Several load calls with different source types are all kept, and
     * GlideLoader then picks one.
     */
    public static class ConfigBuilder {
        private Context context;
        private String url;
        private Uri uri;
        private File file;
        private int resId;
        private float thumbnail;
        private YXGlideRequestListener listener;
        private View target;
        private int shapeMode;
        private int scaleMode;
        private int diskCacheStrategy;
        private int priority;
        private int oWidth;
        private int oHeight;
        private int placeHolderResId;
        private boolean needBlur = false;
        private int blurRadius;
        private int errorResId;
        private int rectRoundRadius;
        private boolean asBitmap;
        private boolean asDrawable;
        private boolean asGif;
        private boolean asFile;

        /**
         * GlideLoader passes this context to Glide.with, so an Activity context ties the request
         * to that activity's lifecycle.
         */
        public ConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * Glide accepts only multipliers from 0 to 1, for example 0.25f; 0 leaves thumbnails off.
         */
        public ConfigBuilder thumbnail(float sizeMultiplier) {
            this.thumbnail = sizeMultiplier;
            return this;
        }

        public ConfigBuilder error(int errorImageRes) {
            this.errorResId = errorImageRes;
            return this;
        }

        public ConfigBuilder load(String url) {
            this.url = url;
            return this;
        }

        public ConfigBuilder load(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ConfigBuilder load(File file) {
            this.file = file;
            return this;
        }
        /**
         * Only resource ids above 0 are used; 0 counts as unset.
         */
        public ConfigBuilder load(int resId) {
            this.resId = resId;
            return this;
        }

        public ConfigBuilder asBitmap() {
            asBitmap = true;
            return this;
        }

        public ConfigBuilder asGif() {
            asGif = true;
            return this;
        }

        public ConfigBuilder asFile() {
            asFile = true;
            return this;
        }
        public ConfigBuilder asDrawale() {
            asDrawable = true;
            return this;
        }
        public ConfigBuilder listener(YXGlideRequestListener listener) {
            this.listener = listener;
            return this;
        }
        /**
         * Starts a request with no view unless an earlier into on this builder left one set, so
         * the result reaches only the listener and the caches.
         */
        public void submit() {
            SingleConfig singleConfig = new SingleConfig(this);
            singleConfig.show();
        }
        /**
         * The target stays on the builder, so a later submit from the same builder also loads into
         * this view.
         */
        public void into(View view) {
            this.target = view;
            SingleConfig singleConfig = new SingleConfig(this);
            singleConfig.show();
        }

        public ConfigBuilder override(int width, int height) {
            this.oWidth = width;
            this.oHeight = height;
            return this;
        }

        public ConfigBuilder placeholder(int placeholderResId) {
            this.placeHolderResId = placeholderResId;
            return this;
        }
        /**
         * The radius goes straight to BlurTransformation; the blur runs before any shape step and
         * before fitCenter or centerInside.
         */
        public ConfigBuilder blur(int radius) {
            this.needBlur = true;
            this.blurRadius = radius;
            return this;
        }

        public ConfigBuilder circle() {
            shapeMode = 2;
            return this;
        }

        /**
         * If circle or square is called afterwards, this radius is dropped when the config is
         * built.
         */
        public ConfigBuilder roundCorner(int radius) {
            this.rectRoundRadius = radius;
            shapeMode = 1;
            return this;
        }

        public ConfigBuilder square() {
            shapeMode = 3;
            return this;
        }

        public ConfigBuilder fitCenter() {
            scaleMode = 2;
            return this;
        }

        public ConfigBuilder centerCrop() {
            scaleMode = 1;
            return this;
        }

        public ConfigBuilder centerInside() {
            scaleMode = 3;
            return this;
        }

        /**
         * Codes are 1 NONE, 2 ALL, 3 DATA, 4 RESOURCE, 5 AUTOMATIC; any other value keeps Glide's
         * default.
         */
        public ConfigBuilder diskCacheStrategy(int diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * Codes are 1 HIGH, 2 IMMEDIATE, 3 LOW, 4 NORMAL; any other value keeps Glide's default.
         */
        public ConfigBuilder priority(int priority) {
            this.priority = priority;
            return this;
        }

    }
}
