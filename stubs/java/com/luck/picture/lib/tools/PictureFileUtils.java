// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools): files for camera shots and caches.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Where camera shots and compressed/cropped copies are written. */
public class PictureFileUtils {

    /**
     * A new file for a camera shot: type TYPE_IMAGE (.jpg) or TYPE_VIDEO (.mp4), in outputDir
     * (or the app's pictures/movies dir); fileName when given, else a time stamp.
     */
    public static File createCameraFile(Context context, int type, String fileName, String outputDir) {
        boolean video = type == PictureConfig.TYPE_VIDEO;
        File dir;
        if (!TextUtils.isEmpty(outputDir)) {
            dir = new File(outputDir);
        } else {
            dir = context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), video ? "movies" : "pictures");
            }
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = !TextUtils.isEmpty(fileName) ? fileName
                : (video ? "VID_" : "IMG_") + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date())
                + (video ? ".mp4" : ".jpg");
        return new File(dir, name);
    }

    /** The app's cache dir (external when there is one), made if missing. */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
