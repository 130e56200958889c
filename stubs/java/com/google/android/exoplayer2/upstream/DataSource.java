// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): where media bytes come from.
package com.google.android.exoplayer2.upstream;

/** A source of media data. */
public interface DataSource {
    /** Makes DataSources. */
    interface Factory {
        DataSource createDataSource();
    }
}
