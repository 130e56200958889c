// Stand-in for the NetEase video effect (beauty filter) library. No GPU filter is here: frames are converted
// between NV21/YUV420 (I420) and RGBA in plain Java, rotated as asked, and the beauty/filter settings are kept
// but change no pixels.
package com.netease.vcloud.video.effect;

import android.content.Context;

/** Converts camera frames and (on devices) beautifies them. */
public class VideoEffect {

    /** Pixel formats. */
    public enum DataFormat {
        NV21, YUV420, RGBA
    }

    /** Colour filters. */
    public enum FilterType {
        none, nature, clean, healthy, fairytale, tender, whiten
    }

    /** One converted frame. */
    public static class YUVData {
        public byte[] data;
        public int width;
        public int height;
    }

    private boolean inited;
    private int beautyLevel;
    private float filterLevel;
    private FilterType filterType = FilterType.none;

    public void init(Context context, boolean isBeautyFilter, boolean useFilter) {
        inited = true;
    }

    public void unInit() {
        inited = false;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    /** The frame (NV21 or YUV420) as RGBA bytes. */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = data[j * width + i] & 0xff;
                int u;
                int v;
                if (format == DataFormat.NV21) {
                    int uv = frame + (j >> 1) * width + (i & ~1);
                    v = (data[uv] & 0xff) - 128;
                    u = (data[uv + 1] & 0xff) - 128;
                } else {
                    int q = (j >> 1) * (width >> 1) + (i >> 1);
                    u = (data[frame + q] & 0xff) - 128;
                    v = (data[frame + frame / 4 + q] & 0xff) - 128;
                }
                int o = (j * width + i) * 4;
                rgba[o] = clamp(y + 1.402 * v);
                rgba[o + 1] = clamp(y - 0.344 * u - 0.714 * v);
                rgba[o + 2] = clamp(y + 1.772 * u);
                rgba[o + 3] = (byte) 0xff;
            }
        }
        return rgba;
    }

    /**
     * RGBA to YUV420 (I420), turned by rotation degrees (0, 90, 180, 270; cameraRotation is the sensor's, not
     * used here). The first element is the frame; with dual input a second, the same frame, follows.
     */
    public YUVData[] TOYUV420(byte[] rgba, DataFormat format, int width, int height, int rotation,
            int cameraRotation, int outWidth, int outHeight, boolean dualInput, boolean mirror) {
        boolean turn = rotation == 90 || rotation == 270;
        int w = turn ? height : width;
        int h = turn ? width : height;
        byte[] out = new byte[w * h * 3 / 2];
        int frame = w * h;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int sx;
                int sy;
                if (rotation == 90) {
                    sx = j;
                    sy = height - 1 - i;
                } else if (rotation == 180) {
                    sx = width - 1 - i;
                    sy = height - 1 - j;
                } else if (rotation == 270) {
                    sx = width - 1 - j;
                    sy = i;
                } else {
                    sx = i;
                    sy = j;
                }
                int o = (sy * width + sx) * 4;
                int r = rgba[o] & 0xff;
                int g = rgba[o + 1] & 0xff;
                int b = rgba[o + 2] & 0xff;
                out[j * w + i] = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int q = (j >> 1) * (w >> 1) + (i >> 1);
                    out[frame + q] = clamp(-0.169 * r - 0.331 * g + 0.5 * b + 128);
                    out[frame + frame / 4 + q] = clamp(0.5 * r - 0.419 * g - 0.081 * b + 128);
                }
            }
        }
        YUVData yuv = new YUVData();
        yuv.data = out;
        yuv.width = w;
        yuv.height = h;
        return dualInput ? new YUVData[]{yuv, yuv} : new YUVData[]{yuv};
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
    }
}
