// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): the media's format is not known.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** The media at uri is in no format that can be played. */
public class UnrecognizedInputFormatException extends java.io.IOException {
    public final Uri uri;

    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
