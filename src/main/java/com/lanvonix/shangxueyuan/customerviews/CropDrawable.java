/*
 * Fits a bitmap into the drawable's bounds. onBoundsChange computes the destination rect once per
 * size change, and draw scales the whole bitmap into that rect. Nothing is drawn until bounds with
 * room inside the margins are set. On a fit, the listener gets the fitted size plus margins, which
 * the view can use to match the image.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap fitted (aspect kept) inside its bounds less a margin on every side. When the
 * bounds change it reports the size the fitted image plus margins takes, so the view can shrink
 * to it.
 */
public class CropDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final int mMargin;
    private final onBoundsFinishedListener mListener;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect mSrc;
    private final Rect mDst = new Rect();

    public CropDrawable(Bitmap bitmap, int margin, onBoundsFinishedListener listener) {
        mBitmap = bitmap;
        mMargin = margin;
        mListener = listener;
        // The source is the whole bitmap; the constructor needs a non-null bitmap.
        mSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int availW = bounds.width() - 2 * mMargin;
        int availH = bounds.height() - 2 * mMargin;
        // Bounds no larger than the margins, or an empty bitmap, clear the rect so nothing is
        // drawn, and the listener isn't called.
        if (availW <= 0 || availH <= 0 || mBitmap.getWidth() <= 0 || mBitmap.getHeight() <= 0) {
            mDst.setEmpty();
            return;
        }
        // E.g. bounds 400x300, margin 20, bitmap 800x400: room 360x260, scale min(0.45, 0.65) =
        // 0.45, image 360x180 centred at (20, 60), listener told 400x220.
        float scale = Math.min((float) availW / mBitmap.getWidth(), (float) availH / mBitmap.getHeight());
        int imgW = Math.round(mBitmap.getWidth() * scale);
        int imgH = Math.round(mBitmap.getHeight() * scale);
        int left = bounds.left + (bounds.width() - imgW) / 2;
        int top = bounds.top + (bounds.height() - imgH) / 2;
        mDst.set(left, top, left + imgW, top + imgH);
        if (mListener != null) {
            mListener.onBoundsFisished(imgW + 2 * mMargin, imgH + 2 * mMargin);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mDst.isEmpty()) {
            canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the margins stay unpainted and the bitmap may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Told the width and height (margins included) the fitted image needs.
     */
    public interface onBoundsFinishedListener {
        void onBoundsFisished(int imgWidth, int imgHeight);
    }
}
