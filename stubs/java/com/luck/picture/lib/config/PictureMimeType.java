// Stand-in for PictureSelector 2.x (com.luck.picture.lib): media type helpers.
package com.luck.picture.lib.config;

import android.text.TextUtils;

/** Media kinds and picture-type strings ("image/jpeg", "video/mp4"...). */
public final class PictureMimeType {
    public static final String PNG = ".png";
    public static final String JPEG = ".jpg";
    public static final String MP4 = ".mp4";

    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }

    /** TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO for a picture type such as "video/mp4". */
    public static int pictureToVideo(String pictureType) {
        if (!TextUtils.isEmpty(pictureType)) {
            if (pictureType.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (pictureType.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    public static boolean isHttp(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http") || path.startsWith("https"));
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }

    /** File suffix (".png", ".jpg"...) of an image path; ".png" when it has none. */
    public static String getLastImgType(String path) {
        if (path == null) {
            return PNG;
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        int dot = p.lastIndexOf('.');
        int slash = p.lastIndexOf('/');
        if (dot <= slash || dot < 0) {
            return PNG;
        }
        String suffix = p.substring(dot).toLowerCase();
        switch (suffix) {
            case ".png":
            case ".jpg":
            case ".jpeg":
            case ".bmp":
            case ".gif":
            case ".webp":
                return suffix;
            default:
                return PNG;
        }
    }

    /** "image/jpeg"-style picture type guessed from a file name. */
    public static String fileToType(String path) {
        String p = path == null ? "" : path.toLowerCase();
        if (p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov") || p.endsWith(".avi")) {
            return "video/mp4";
        }
        if (p.endsWith(".mp3") || p.endsWith(".amr") || p.endsWith(".aac") || p.endsWith(".m4a")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }
}
