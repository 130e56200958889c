/*
 * Loads images into ImageView objects through Glide, with optional placeholder and error images,
 * blur, rounded corners sized in dp and circle crops, and also builds rounded or circular
 * RoundedBitmapDrawable objects directly from bitmaps or resources. Every Glide loader except
 * loadImage starts its request from YXApplication.getContext() rather than from the view, so those
 * requests follow the application's lifecycle instead of the hosting screen's. Rounded-corner
 * loads pick their scaling transform from the view's current scale type, so the scale type must be
 * set before the call.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvonix.lib.yx_basic_library.YXApplication;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class YXImageLoaderUtil {

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, 0);
    }

    /**
     * Nothing is loaded for a null view or an empty url, so the view keeps what it showed before;
     * an error id of 0 means no extra options, any other id serves as placeholder, fallback and
     * error image alike. Starting from the view lets Glide tie this request to the hosting
     * activity or fragment.
     */
    public static void loadImage(ImageView imageView, String url, int error) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(url);
        if (error != 0) {
            RequestOptions options = new RequestOptions().placeholder(error).fallback(error).error(error);
            requestBuilder = requestBuilder.apply(options);
        }
        requestBuilder.into(imageView);
    }

    /**
     * 模糊图片
     *
     * @param imageView
     * @param imageResId
     */
    public static void loadBlursImage(ImageView imageView, int imageResId, int blurValue) {
        //设置模糊值
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(blurValue, 1))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // blurValue goes to BlurTransformation as its first argument with a fixed 1 as the second;
        // disk and memory caching are off for this resource variant, so every call decodes and
        // blurs again.
        Glide.with(YXApplication.getContext()).load(imageResId).apply(options).into(imageView);
    }

    /**
     * 模糊图片
     *
     * @param imageView
     * @param imageUrl
     */
    public static void loadBlursImage(ImageView imageView, String imageUrl, int blurValue) {
        //设置模糊值
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(blurValue, 1));
        // Unlike the resource variant, this URL variant keeps Glide's default caching, so a
        // blurred result can come from cache.
        Glide.with(YXApplication.getContext()).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * 加载带圆角的图片
     *
     * @param imageView
     * @param imageUrl
     * @param radius
     */
    public static void loadCornerImage(ImageView imageView, String imageUrl, int radius) {
        // -1 is passed on as the placeholder resource id when the caller gives none.
        loadCornerImage(imageView, imageUrl, radius, -1);
    }

    /**
     * 加载带圆角的图片
     *
     * @param imageView
     * @param imageUrl
     * @param radius
     */
    public static void loadCornerImage(ImageView imageView, String imageUrl, int radius, int placeholderResId) {
        // Scaling and rounded corners come from createRoundedCornersOption, and the placeholder is
        // set on top of those options.
        RequestOptions options = createRoundedCornersOption(imageView, radius).placeholder(placeholderResId);

        Glide.with(YXApplication.getContext()).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * 加载带圆角的图片
     *
     * @param imageView
     * @param imageResId
     * @param radius
     */
    public static void loadCornerImage(ImageView imageView, int imageResId, int radius) {
        loadCornerImage(imageView, imageResId, radius, -1);
    }

    /**
     * 加载带圆角的图片
     *
     * @param imageView
     * @param imageResId
     * @param radius
     */
    public static void loadCornerImage(ImageView imageView, int imageResId, int radius, int placeholderResId) {
        RequestOptions options = createRoundedCornersOption(imageView, radius).placeholder(placeholderResId);

        Glide.with(YXApplication.getContext()).load(imageResId).apply(options).into(imageView);
    }

    /**
     * Transforms run in the given order, so the image is first scaled to the view's bounds and
     * then rounded; rounding first would let the crop cut the rounded corners away. radius is
     * passed through YXScreenUtil.dpToPxInt with the application context before use.
     */
    private static RequestOptions createRoundedCornersOption(ImageView imageView, int radius) {
        RoundedCorners roundedCorners= new RoundedCorners(YXScreenUtil.dpToPxInt(YXApplication.getContext(), radius));
        RequestOptions options;
        // FIT_START and FIT_END share FitCenter, and every scale type not listed, such as CENTER,
        // FIT_XY or MATRIX, falls back to CenterCrop like CENTER_CROP.
        if (imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            //剪切
            options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        } else if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER
                || imageView.getScaleType() == ImageView.ScaleType.FIT_START
                || imageView.getScaleType() == ImageView.ScaleType.FIT_END) {
            //适应
            options = new RequestOptions().transforms(new FitCenter(), roundedCorners);
        } else if (imageView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE) {
            //居中
            options = new RequestOptions().transforms(new CenterInside(), roundedCorners);
        } else {
            //默认剪切
            options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        }
        return options;
    }


    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param imageUrl
     */
    public static void loadCirclImage(ImageView imageView, String imageUrl) {
        loadCirclImage(imageView, imageUrl, -1);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param imageUrl
     */
    public static void loadCirclImage(ImageView imageView, String imageUrl, int placeholderResId) {
        // The circle comes from Glide's circleCropTransform; this URL variant keeps default
        // caching.
        RequestOptions options = RequestOptions.circleCropTransform();
        options = options.placeholder(placeholderResId);
        Glide.with(YXApplication.getContext()).load(imageUrl).apply(options).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param imageResId
     */
    public static void loadCirclImage(ImageView imageView, int imageResId) {
        loadCirclImage(imageView, imageResId, -1);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param imageResId
     */
    public static void loadCirclImage(ImageView imageView, int imageResId, int placeholderResId) {
        // This resource variant turns off disk and memory caching, as the blurred resource loader
        // does.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        options.placeholder(placeholderResId);
        Glide.with(YXApplication.getContext()).load(imageResId).apply(options).into(imageView);
    }

    /**
     * 获取指定圆角半径的图片
     *
     * @param resourceId
     * @param cornerRadius
     * @return
     */
    public static RoundedBitmapDrawable getRoundCornerDrawable(int resourceId, float cornerRadius) {
        // Decodes the resource at full size with no sampling; cornerRadius is in pixels, as
        // RoundedBitmapDrawable takes it, not in dp as in loadCornerImage.
        Bitmap mBitmap = BitmapFactory.decodeResource(YXApplication.getContext().getResources(), resourceId);

        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(YXApplication.getContext().getResources(), mBitmap);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

    /**
     * 获取指定圆角半径的图片
     *
     * @param bitmap
     * @param cornerRadius
     * @return
     */
    public static RoundedBitmapDrawable getRoundCornerDrawable(Bitmap bitmap, float cornerRadius) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(YXApplication.getContext().getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

    /**
     * 获取圆形头像
     *
     * @param resourceId
     * @return
     */
    public static RoundedBitmapDrawable getCircleDrawable(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(YXApplication.getContext().getResources(), resourceId);
        return getCircleDrawable(bitmap);
    }

    /**
     * 获取圆形头像
     *
     * @param bitmap
     * @return
     */
    public static RoundedBitmapDrawable getCircleDrawable(Bitmap bitmap) {
        Bitmap squareBitmap;
        // Crops the centered square whose side is the shorter edge: a 400x300 bitmap gives x
        // offset 400/2 - 300/2 = 50 and a 300x300 square, while a 300x400 bitmap gives y offset 50
        // instead.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int cutLength = bitmap.getHeight();
            squareBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, cutLength, cutLength);
        } else {
            int cutLength = bitmap.getWidth();
            squareBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, cutLength, cutLength);
        }
        //图片圆角
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(YXApplication.getContext().getResources(), squareBitmap);
        // A corner radius of half the side turns the square into a circle, 150 px for the
        // 300-pixel square above; integer division drops the half pixel on odd sides.
        drawable.setCornerRadius(squareBitmap.getWidth() / 2);
        drawable.setAntiAlias(true);
        return drawable;
    }

}
