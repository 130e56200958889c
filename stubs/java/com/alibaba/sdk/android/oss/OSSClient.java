// Stand-in for the Aliyun OSS Android SDK: the storage client. There is no OSS here: an upload copies the file
// into a folder of this machine, <lanvonix.oss.dir>/<bucket>/<object> (system property lanvonix.oss.dir; default
// <java.io.tmpdir>/oss), answers with its address (a file: URL) and, when the request names a server callback,
// POSTs the callback body (${bucket}, ${object}, ${etag}, ${size}, ${mimeType} filled in) to that address as OSS
// would, handing its answer back as the server callback return body.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Uploads objects; see the file comment for where they go. */
public class OSSClient {
    public static final String PROPERTY_DIR = "lanvonix.oss.dir";

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        // The endpoint and credential provider are kept but never read, so nothing goes to OSS and
        // nothing is signed here, whereas the SDK sends each request to the endpoint signed with
        // this provider's credentials.
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf != null ? conf : new ClientConfiguration();
        this.executor = Executors.newFixedThreadPool(Math.max(1, this.conf.getMaxConcurrentRequest()));
    }

    /** The folder uploads are stored in. */
    public static File storageDir() {
        String dir = System.getProperty(PROPERTY_DIR);
        return new File(dir != null && !dir.isEmpty() ? dir : new File(System.getProperty("java.io.tmpdir"), "oss").getPath());
    }

    /** Uploads on a worker thread; the callback is called there. */
    public void asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Nothing is handed back, so a caller cannot wait for or cancel the upload, unlike the
        // SDK, whose asyncPutObject returns an OSSAsyncTask.
        executor.execute(() -> {
            PutObjectResult result;
            try {
                result = putObject(request);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
                return;
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
                return;
            }
            callback.onSuccess(request, result);
        });
    }

    /** Uploads and waits for the result. */
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) {
            throw new ClientException("file not found: " + source, null);
        }
        File target = new File(new File(storageDir(), request.getBucketName()), request.getObjectKey());
        String etag;
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            etag = md5(target);
        } catch (Exception e) {
            throw new ClientException("cannot store " + target + ": " + e.getMessage(), e);
        }
        OSSLog.logDebug("stored " + request.getObjectKey() + " at " + target);
        String address = target.toURI().toString();
        String callbackBody = null;
        Map<String, String> callback = request.getCallbackParam();
        if (callback != null && callback.get("callbackUrl") != null) {
            callbackBody = serverCallback(callback, request, target, etag);
        }
        return new PutObjectResult(address, etag, callbackBody);
    }

    private String serverCallback(Map<String, String> param, PutObjectRequest request, File file, String etag)
            throws ServiceException {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        // Only these five variables are replaced, whereas OSS also fills others, such as the image
        // info ones, and custom x: variables.
        String body = String.valueOf(param.get("callbackBody"))
                .replace("${bucket}", request.getBucketName())
                .replace("${object}", request.getObjectKey())
                .replace("${etag}", etag)
                .replace("${size}", String.valueOf(file.length()))
                .replace("${mimeType}", mime != null ? mime : "application/octet-stream");
        String type = param.get("callbackBodyType");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(param.get("callbackUrl")).openConnection();
            conn.setConnectTimeout(conf.getConnectionTimeout());
            conn.setReadTimeout(conf.getSocketTimeout());
            // The POST carries no Authorization signature, whereas OSS signs its callback request
            // so the callback server can check it came from OSS.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", type != null ? type : "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        answer.write(buf, 0, n);
                    }
                }
            }
            String text = new String(answer.toByteArray(), StandardCharsets.UTF_8);
            if (status != 200) {
                throw new ServiceException(203, "callback failed: HTTP " + status + " " + text);
            }
            return text;
        } catch (java.io.IOException e) {
            throw new ServiceException(203, "callback failed: " + e.getMessage());
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(Files.readAllBytes(file.toPath()));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
