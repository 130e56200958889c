// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): progressive media (mp4, mp3...).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** Source of progressive media (mp4, mp3...). */
public final class ExtractorMediaSource extends UriMediaSource {

    private ExtractorMediaSource(Uri uri) {
        super(uri);
    }

    /** Makes ExtractorMediaSources reading through a data source factory. */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
