/*
 * Response progress callback: bytes read so far, total length, finished flag.
 */
package com.lanvonix.shangxueyuan.http;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
