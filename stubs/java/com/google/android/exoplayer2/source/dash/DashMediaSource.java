// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): DASH streams.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Source of DASH streams. */
public final class DashMediaSource extends UriMediaSource {

    private DashMediaSource(Uri uri) {
        super(uri);
    }

    /** Makes DashMediaSources reading through a data source factory. */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }
    }
}
