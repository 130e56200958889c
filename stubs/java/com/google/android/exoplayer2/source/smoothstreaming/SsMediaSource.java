// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): SmoothStreaming.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Source of SmoothStreaming. */
public final class SsMediaSource extends UriMediaSource {

    private SsMediaSource(Uri uri) {
        super(uri);
    }

    /** Makes SsMediaSources reading through a data source factory. */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource(uri);
        }
    }
}
