/*
 * A Glide CircleCrop whose transform hands the pool, bitmap and target size to the app's
 * TransformationUtils.circleCrop instead of the inherited implementation.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lanvonix.shangxueyuan.util.TransformationUtils;

public class CircleCropWhite extends CircleCrop {

    public CircleCropWhite() {
        super();
    }

    @Override
    protected Bitmap transform(
        BitmapPool pool,
        Bitmap toTransform,
        int outWidth,
        int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }
}
