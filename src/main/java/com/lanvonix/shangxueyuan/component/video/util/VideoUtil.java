/*
 * Shares one ExoPlayer data source factory across the app and builds media sources whose type is
 * inferred from the URI; every source reads through that shared factory.
 */
package com.lanvonix.shangxueyuan.component.video.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;

public class VideoUtil {

    /**
     * One factory is built when the class loads, so LanvonixApplication must exist before VideoUtil
     * is first used. The user agent comes from the app name.
     */
    private static DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(LanvonixApplication.getInstance().getApplicationContext(),
            Util.getUserAgent(LanvonixApplication.getInstance().getApplicationContext(), LanvonixApplication.getInstance().getApplicationContext().getString(R.string.app_name)));

    /**
     * Returns the single shared instance, not a new factory per call.
     */
    public static DefaultDataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }


    /**
     * Util.inferContentType looks at the URI, mainly its file extension. A path ending in .m3u8
     * gives TYPE_HLS and an HlsMediaSource, and a plain file such as .mp4 falls to TYPE_OTHER and
     * the extractor-based source. Any other type value throws IllegalStateException, so an unknown
     * type shows up as an exception rather than a null.
     */
    public static MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
}
