/*
 * Turns a SingleConfig into a Glide request and starts it, and passes cache and pause controls
 * through to Glide. request picks the result type and wraps the optional listener. realRequest
 * then sets the model through load, builds one RequestOptions in applyOptions (with setPriority
 * and setDiskCacheStrategy), adds a thumbnail, and either preloads or loads into the target view.
 * The cache and pause methods take no config and always act on the context held in YXGlideAPP, not
 * on a per-request context.
 */
package com.lanvonix.glide.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideLoader implements ILoader {
    @Override
    public void request(final SingleConfig config) {
        RequestBuilder request = null;
        //先请求as类型的
        RequestManager requestManager = Glide.with(config.getContext());
        // The type checks run in the order bitmap, file, gif, drawable, and each one replaces
        // request when its flag is set, so the last set flag wins. For example, asBitmap plus
        // asGif gives a GIF request, and asDrawable overrides all the others. With no flag set,
        // request is still null and the drawable branch is taken.
        if(config.asBitmap()) {
            request = requestManager.asBitmap();
            if(config.getListener()!=null) {
                // Both callbacks return false, so Glide still sets the result or error drawable on
                // the target and the listener only observes. The listener is raw, so onSuccess
                // receives the Bitmap unchecked.
                request.listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        config.getListener().onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        config.getListener().onSuccess(resource);
                        return false;
                    }
                });
            }
        }
        if(config.asFile()) {
            request = requestManager.asFile();
            if(config.getListener() != null) {
                request.listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        config.getListener().onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        config.getListener().onSuccess(resource);
                        return false;
                    }
                });
            }
        }
        if(config.asGif()) {
            request = requestManager.asGif();
            if(config.getListener() != null) {
                request.listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        config.getListener().onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        config.getListener().onSuccess(resource);
                        return false;
                    }
                });
            }
        }
        if(config.asDrawable() || request == null) {
            request = requestManager.asDrawable();
            if(config.getListener() != null) {
                request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        config.getListener().onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        config.getListener().onSuccess(resource);
                        return false;
                    }
                });
            }
        }

        realRequest(config, request);
    }

    /**
     * Sets the model, then the options, then the optional thumbnail, and starts the load last,
     * because into and preload begin the request with whatever the builder holds at that moment.
     * The thumbnail is a size multiplier, and the builder default of 0 means none.
     */
    private void realRequest(SingleConfig config, RequestBuilder request) {
        load(config, request);
        applyOptions(config, request);
        if(config.getThumbnail() != 0) {
            request.thumbnail(config.getThumbnail());
        }
        // Without a view the request is only preloaded, so the result reaches just the listener
        // and the caches; the preload target clears itself once the result is ready.
        if(config.getTarget() == null) {
            request.preload();
        }else if (config.getTarget() instanceof ImageView) {
            request.into((ImageView) config.getTarget());
        }else if (config.getTarget() instanceof Target) {
            // Reached only for a View subclass that also implements Target. A View that is neither
            // an ImageView nor a Target matches no branch, and no load is started.
            request.into((Target)config.getTarget());
        }
    }
    /**
     * Builds all visual settings into one RequestOptions and applies it to the builder. A 0 value,
     * which is the builder default, for a resource id, shape, scale, size, priority or cache code
     * leaves Glide's own default in place.
     */
    private void applyOptions(SingleConfig config, RequestBuilder request) {
        RequestOptions options = new RequestOptions();
        if(config.getPlaceHolderResId() > 0) {
            options.placeholder(config.getPlaceHolderResId());
        }

        // Transformations run in list order: blur, then shape, then scaling. centerCrop is the
        // exception and runs first, so the shape is applied to the cropped image.
        List<Transformation> transformations = new ArrayList<>();
        if(config.isNeedBlur()) {
            BlurTransformation transformation = new BlurTransformation(config.getBlurRadius());
            transformations.add(transformation);
        }
        switch (config.getShapeMode()) {
            case 2: // 圆形
                CircleCrop circleCrop = new CircleCrop();
                transformations.add(circleCrop);
                break;
            case 1: // 圆角
                // With margin 0 and CornerType.ALL, all four corners are rounded at the image
                // edge. The radius is 0 unless roundCorner was called, because SingleConfig copies
                // it only for shape mode 1.
                RoundedCornersTransformation roundTransformation = new RoundedCornersTransformation
                        (config.getRectRoundRadius(), 0, RoundedCornersTransformation.CornerType.ALL);
                transformations.add(roundTransformation);
                break;
            case 3: // 正方形
                CropSquareTransformation squareTransformation = new CropSquareTransformation();
                transformations.add(squareTransformation);
                break;
            default:break;
        }

        // A scale mode is set directly on the options only when no blur or shape was requested.
        // Otherwise it joins the list, so a single MultiTransformation applies every step in a
        // fixed order. For example, circle plus centerCrop gives [CenterCrop, CircleCrop], and
        // blur plus fitCenter gives [Blur, FitCenter].
        switch (config.getScaleMode()) {
            case 1: // centerCrop
                if(transformations.isEmpty()) {
                    options.centerCrop();
                }else {
                    CenterCrop centerCrop = new CenterCrop();
                    transformations.add(0, centerCrop);
                }
                break;
            case 2: // fitCenter
                if(transformations.isEmpty()) {
                    options.fitCenter();
                }else {
                    FitCenter fitCenter = new FitCenter();
                    transformations.add(fitCenter);
                }
                break;
            case 3: // centerInside
                if(transformations.isEmpty()) {
                    options.centerInside();
                }else {
                    CenterInside centerInside = new CenterInside();
                    transformations.add(centerInside);
                }
            default:break;
        }

        if(!transformations.isEmpty()) {
            // MultiTransformation applies the list in order, and each step receives the previous
            // step's output.
            MultiTransformation multTransformation = new MultiTransformation(transformations);
            options.transforms(multTransformation);
        }

        // The override is used only when both width and height are non-zero; setting just one of
        // them has no effect.
        if(config.getoWidth() != 0 && config.getoHeight() != 0) {
            options.override(config.getoWidth(), config.getoHeight());
        }

        if(config.getErrorResId() > 0) {
            options.error(config.getErrorResId());
        }
        setPriority(config, options);
        setDiskCacheStrategy(config, options);
        request.apply(options);
    }

    /**
     * Maps the builder codes 1 HIGH, 2 IMMEDIATE, 3 LOW, 4 NORMAL. The codes are not in rank
     * order, and 0 or any other value keeps Glide's default priority.
     */
    private void setPriority(SingleConfig config, RequestOptions options) {
        switch (config.getPriority()) {
            case 1:
                options.priority(Priority.HIGH);
                break;
            case 2:
                options.priority(Priority.IMMEDIATE);
                break;
            case 3:
                options.priority(Priority.LOW);
                break;
            case 4:
                options.priority(Priority.NORMAL);
                break;
            default:break;
        }
    }

    /**
     * Maps the codes 1 NONE, 2 ALL, 3 DATA, 4 RESOURCE, 5 AUTOMATIC, and 0 or any other value
     * keeps Glide's default. DATA caches the fetched source bytes, while RESOURCE caches the
     * decoded and transformed result.
     */
    private void setDiskCacheStrategy(SingleConfig config, RequestOptions options) {
        switch (config.getDiskCacheStrategy()) {
            case 2:
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 5:
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            case 3:
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 4:
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case 1:
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
            default:break;
        }
    }

    /**
     * Only one model is used, chosen in the order uri, then resId above 0, then file, then url.
     * For example, a builder given both a url and a uri loads the uri. When none of the first
     * three is set, the url is passed even if it is null.
     */
    private void load(SingleConfig config, RequestBuilder request) {
        if(config.getUri() != null) {
            request.load(config.getUri());
        }else if(config.getResId() > 0) {
            // Boxing binds the call to RequestBuilder's load(Integer) overload, which Glide treats
            // as an Android resource id.
            request.load(Integer.valueOf(config.getResId()));
        }else if(config.getFile() != null) {
            request.load(config.getFile());
        }else {
            request.load(config.getUrl());
        }
    }

    @Override
    public void pause() {
        Glide.with(YXGlideAPP.context).pauseRequestsRecursive();
    }

    @Override
    public void resume() {
        Glide.with(YXGlideAPP.context).resumeRequestsRecursive();
    }

    @Override
    public void clearDiskCache() {
        Glide.get(YXGlideAPP.context).clearDiskCache();
    }

    @Override
    public void clearMomoryCache(View view) {
        Glide.with(YXGlideAPP.context).clear(view);
    }

    @Override
    public void clearMomory() {
        Glide.get(YXGlideAPP.context).clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        Glide.get(YXGlideAPP.context).onTrimMemory(level);
    }

    @Override
    public void clearAllMemoryCaches() {
        Glide.get(YXGlideAPP.context).onLowMemory();
    }
}
