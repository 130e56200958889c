package com.lanvonix.lib.yx_basic_library.util;

import android.media.MediaMetadataRetriever;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;

import java.util.HashMap;

/**
 * Media file facts.
 */
public final class YXMediaUtil {

    private YXMediaUtil() {
    }

    /**
     * Duration in whole seconds of the audio or video at the path or URL; 0 when it cannot be
     * read. Reading a URL goes over the network, so call it off the main thread.
     */
    public static int getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            YXLogger.e(e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
