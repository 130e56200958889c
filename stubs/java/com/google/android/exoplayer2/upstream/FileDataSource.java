// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): local file data.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Data read from a local file. */
public final class FileDataSource implements DataSource {

    /** A local file could not be read. */
    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
