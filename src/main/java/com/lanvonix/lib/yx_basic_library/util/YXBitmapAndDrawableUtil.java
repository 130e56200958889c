package com.lanvonix.lib.yx_basic_library.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to compressed bytes, e.g. for share thumbnails.
 */
public final class YXBitmapAndDrawableUtil {

    private YXBitmapAndDrawableUtil() {
    }

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] BitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The bitmap as JPEG bytes, lowering the quality until the size is at most maxBytes (or the
     * quality reaches its floor).
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * The bitmap as JPEG bytes at the given quality percent (1-100).
     */
    public static byte[] bitmap2BytesByPercent(Bitmap bitmap, int percent) {
        if (bitmap == null || percent < 1) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.min(percent, 100), out);
        return out.toByteArray();
    }
}
