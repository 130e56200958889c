// Stand-in for the VideoCompress helper shipped in SiliCompressor's package
// (com.iceteck.silicompressorr): writes a smaller copy of a video.
package com.iceteck.silicompressorr;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * compressVideoLow(src, dst, listener) runs on a background thread and reports onStart,
 * onProgress(0..100), then onSuccess or onFail on the main thread. The tracks are copied into a
 * new MP4 (remuxed, dropping anything but the first video and audio track); when the platform
 * cannot remux the file it is copied as it is.
 */
public class VideoCompress {

    public static Thread compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // Neither path re-encodes the video: remux copies the compressed samples as
                    // they are and copy duplicates the bytes, so the output stays about as large
                    // as the input. SiliCompressor instead transcodes the video to a lower
                    // bitrate.
                    ok = remux(srcPath, destPath, main, listener) || copy(srcPath, destPath, main, listener);
                } catch (IOException | RuntimeException e) {
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (success) {
                            listener.onProgress(100);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        });
        t.start();
        return t;
    }

    private static void progress(Handler main, final CompressListener listener, final float percent) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(percent);
                }
            });
        }
    }

    private static boolean remux(String src, String dst, Handler main, CompressListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] map = new int[extractor.getTrackCount()];
            boolean video = false;
            boolean audio = false;
            long duration = 1;
            for (int i = 0; i < map.length; i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                map[i] = -1;
                if (mime != null && ((mime.startsWith("video/") && !video) || (mime.startsWith("audio/") && !audio))) {
                    video |= mime.startsWith("video/");
                    audio |= mime.startsWith("audio/");
                    map[i] = muxer.addTrack(f);
                    extractor.selectTrack(i);
                    if (f.containsKey(MediaFormat.KEY_DURATION)) {
                        duration = Math.max(duration, f.getLong(MediaFormat.KEY_DURATION));
                    }
                }
            }
            if (!video && !audio) {
                return false;
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = map[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(track, buffer, info);
                }
                int percent = (int) (extractor.getSampleTime() * 100 / duration);
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    progress(main, listener, percent);
                }
                extractor.advance();
            }
            muxer.stop();
            return true;
        } catch (IOException | RuntimeException e) {
            new File(dst).delete();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    private static boolean copy(String src, String dst, Handler main, CompressListener listener) throws IOException {
        File in = new File(src);
        if (!in.isFile()) {
            return false;
        }
        long total = Math.max(1, in.length());
        long done = 0;
        InputStream is = new FileInputStream(in);
        OutputStream os = new FileOutputStream(dst);
        try {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
                done += n;
                progress(main, listener, done * 100f / total);
            }
            return true;
        } finally {
            is.close();
            os.close();
        }
    }

    /** Hears of one compression, on the main thread. */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
