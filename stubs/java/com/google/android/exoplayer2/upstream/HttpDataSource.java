// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): http data and its errors.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Data read over http(s). */
public interface HttpDataSource extends DataSource {

    /** An http read failed. */
    class HttpDataSourceException extends IOException {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_READ = 2;
        public static final int TYPE_CLOSE = 3;

        public final int type;
        public final Object dataSpec;

        public HttpDataSourceException(String message, Object dataSpec, int type) {
            super(message);
            this.type = type;
            this.dataSpec = dataSpec;
        }
    }

    /** The server answered with a non-2xx code. */
    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, Object dataSpec) {
            super("Response code: " + responseCode, dataSpec, TYPE_OPEN);
            this.responseCode = responseCode;
        }
    }
}
