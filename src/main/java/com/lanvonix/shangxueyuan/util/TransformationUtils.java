package com.lanvonix.shangxueyuan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Bitmap transformations of the app's own look.
 */
public final class TransformationUtils {

    private TransformationUtils() {
    }

    /**
     * Crops the bitmap to a circle filling the target size (like Glide's circle crop) and rings it
     * with a white border, for avatars on coloured backgrounds.
     */
    public static Bitmap circleCrop(BitmapPool pool, Bitmap inBitmap, int destWidth, int destHeight) {
        Bitmap circle = com.bumptech.glide.load.resource.bitmap.TransformationUtils.circleCrop(
                pool, inBitmap, destWidth, destHeight);
        int size = Math.min(circle.getWidth(), circle.getHeight());
        float stroke = Math.max(2f, size / 30f);
        Bitmap result = circle.isMutable() ? circle : circle.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(stroke);
        float radius = size / 2f - stroke / 2f;
        canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, paint);
        canvas.setBitmap(null);
        if (result != circle) {
            pool.put(circle);
        }
        return result;
    }
}
