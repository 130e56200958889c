/*
 * Runs CodeScanningUtil.scanImage on an AsyncTask background thread and passes the Result to the
 * callback on the main thread; the Result is null when loading or decoding failed.
 */
package com.lanvonix.shangxueyuan.component.scan_code.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;

public class ImageScanningTask extends AsyncTask<Uri,Void,Result> {

    private Uri uri;
    private ImageScanningCallback callback;

    public ImageScanningTask(Uri uri, ImageScanningCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Uri... uris) {
        // Scans the Uri given to the constructor, and any arguments passed to execute are ignored.
        return CodeScanningUtil.scanImage(uri);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        callback.onFinishScanning(result);
    }

    public interface ImageScanningCallback {
        void onFinishScanning(Result result);
    }

}
