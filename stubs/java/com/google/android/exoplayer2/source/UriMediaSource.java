// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): a MediaSource made by the source factories.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** MediaSource holding a uri (progressive, DASH, HLS or SmoothStreaming). */
public class UriMediaSource implements MediaSource {
    private final Uri uri;

    public UriMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
