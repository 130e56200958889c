// Stand-in for the NetEase IM (NIM) SDK file storage (NOS): downloads a file by its address over HTTP with
// this machine's own connection and writes it to the given path.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.local.LocalFuture;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Obtained with NIMClient.getService(NosService.class). */
public class NosService {

    /** Downloads url to path; thumb is unused (no thumbnails here). Succeeds with null. */
    public AbortableFuture<Void> download(final String url, Object thumb, final String path) {
        final LocalFuture<Void> future = new LocalFuture<>();
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int status = conn.getResponseCode();
                if (status != 200) {
                    future.fail(status);
                    return;
                }
                File target = new File(path);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                File part = new File(path + ".part");
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                if (!part.renameTo(target)) {
                    future.fail(ResponseCode.RES_EXCEPTION);
                    return;
                }
                future.succeed(null);
            } catch (Exception e) {
                future.error(e);
            }
        }, "nos-download").start();
        return future;
    }
}
