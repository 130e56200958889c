// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): HLS streams.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Source of HLS streams. */
public final class HlsMediaSource extends UriMediaSource {

    private HlsMediaSource(Uri uri) {
        super(uri);
    }

    /** Makes HlsMediaSources reading through a data source factory. */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
