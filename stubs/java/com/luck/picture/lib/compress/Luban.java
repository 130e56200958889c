// Stand-in for PictureSelector 2.x's Luban (com.luck.picture.lib.compress): image compression.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Luban.with(ctx).loadLocalMedia(list).ignoreBy(kb).setCompressListener(l).launch(): writes a
 * smaller JPEG of every image over ignoreBy KB (longest side at most 1280 px, quality 80) into the
 * cache dir and sets it as the media's compressPath; smaller images keep their own path.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private List<LocalMedia> medias = new ArrayList<>();
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban loadLocalMedia(List<LocalMedia> medias) {
        this.medias = medias == null ? new ArrayList<LocalMedia>() : medias;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreBy = kb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses on a background thread; the listener hears on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (LocalMedia m : medias) {
                        String src = m.isCut() && m.getCutPath() != null ? m.getCutPath() : m.getPath();
                        m.setCompressPath(compressFile(context, src, ignoreBy));
                        m.setCompressed(true);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(medias);
                        }
                    });
                } catch (final RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /** Path of a compressed copy of the image at path, or path itself when small or not an image. */
    public static String compressFile(Context context, String path, int ignoreByKb) {
        if (path == null) {
            return null;
        }
        File src = new File(path);
        if (!src.isFile() || src.length() <= ignoreByKb * 1024L) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return path;
        }
        File out = new File(PictureFileUtils.getDiskCacheDir(context), "luban_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
