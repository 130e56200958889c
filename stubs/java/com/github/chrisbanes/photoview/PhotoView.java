// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms by pinching
// or double tapping.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Image fitted to the view; pinch or double tap zooms (1x to 3x). */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between 1x and 2x (3 / 1.5). PhotoView instead steps through
                // its minimum, medium and maximum scales.
                zoomTo(scale > 1f ? 1f : MAX_SCALE / 1.5f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private void zoomTo(float newScale, float fx, float fy) {
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (scale == 1f) {
            // start from the fitted image
            zoom.set(getImageMatrix());
        }
        float factor = newScale / scale;
        scale = newScale;
        if (scale == 1f) {
            zoom.reset();
        } else {
            zoom.postScale(factor, factor, fx, fy);
        }
        setImageMatrix(zoom);
        setScaleType(scale == 1f ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch and tap gestures are read, so a zoomed image cannot be dragged or flung in
        // this stub, unlike PhotoView.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
