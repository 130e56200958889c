// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): data from files, content uris and http(s).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Factory of data sources for local and http(s) uris, with a user agent. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
