/*
 * Request progress callback: bytes written so far, total length, finished flag.
 */
package com.lanvonix.shangxueyuan.http;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}
