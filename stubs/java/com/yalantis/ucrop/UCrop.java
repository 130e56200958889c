// Stand-in for uCrop 2.x (com.yalantis.ucrop): image cropping. The crop screen is UCropActivity.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** UCrop.of(src, dst).withAspectRatio(x, y).withOptions(o).start(activity); result by getOutput(data). */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    /** Uri of the cropped image, from the result intent. */
    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return intent == null ? null : (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Writes the largest centered part of the image at srcPath with aspect ratio x:y to out as a
     * JPEG; false when the image can't be read or written.
     */
    public static boolean centerCrop(String srcPath, File out, float x, float y) {
        Bitmap src = BitmapFactory.decodeFile(srcPath);
        if (src == null) {
            return false;
        }
        try {
            return centerCrop(src, out, x, y);
        } finally {
            src.recycle();
        }
    }

    static boolean centerCrop(Bitmap src, File out, float x, float y) {
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = h;
        if (x > 0 && y > 0) {
            if (w * y > h * x) {
                cw = Math.round(h * x / y);
            } else {
                ch = Math.round(w * y / x);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        FileOutputStream fos = null;
        try {
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(out);
            return cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Look and behaviour of the crop screen. */
    public static class Options {
        public static final String EXTRA_CIRCLE_DIMMED_LAYER = "com.yalantis.ucrop.CircleDimmedLayer";
        public static final String EXTRA_TOOL_BAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
        public static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
        public static final String EXTRA_UCROP_WIDGET_COLOR_TOOLBAR = "com.yalantis.ucrop.UcropToolbarWidgetColor";
        public static final String EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";

        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setCircleDimmedLayer(boolean b) { bundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, b); }
        public void setDragFrameEnabled(boolean b) { bundle.putBoolean("com.yalantis.ucrop.DragFrameEnabled", b); }
        public void setFreeStyleCropEnabled(boolean b) { bundle.putBoolean(EXTRA_FREE_STYLE_CROP, b); }
        public void setHideBottomControls(boolean b) { bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", b); }
        public void setRotateEnabled(boolean b) { bundle.putBoolean("com.yalantis.ucrop.RotateEnabled", b); }
        public void setScaleEnabled(boolean b) { bundle.putBoolean("com.yalantis.ucrop.ScaleEnabled", b); }
        public void setShowCropFrame(boolean b) { bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", b); }
        public void setShowCropGrid(boolean b) { bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", b); }
        public void setStatusBarColor(int color) { bundle.putInt(EXTRA_STATUS_BAR_COLOR, color); }
        public void setToolbarColor(int color) { bundle.putInt(EXTRA_TOOL_BAR_COLOR, color); }
        public void setToolbarWidgetColor(int color) { bundle.putInt(EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, color); }
    }
}
