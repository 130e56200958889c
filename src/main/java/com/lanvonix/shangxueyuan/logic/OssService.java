/*
 * Wraps an OSS client bound to one bucket and uploads local files as objects under a given key.
 * The optional server-callback settings are plain mutable fields, read at the moment each upload
 * starts, so they must be set before asyncPutImage is called. Each upload runs asynchronously in
 * the SDK. Success and failure are both posted through a main-looper handler, so the listener
 * always runs on the main thread.
 */
package com.lanvonix.shangxueyuan.logic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;

import java.util.HashMap;

/**
 * Uploads files to one OSS bucket, with the server callback the upload token asks for. Results
 * reach the DealCallBack on the main thread.
 */
public class OssService {
    private final OSSClient oss;
    private final String bucket;
    /**
     * These three fields are shared by every upload made through this instance, and changing them
     * affects only uploads started afterwards.
     */
    private String callbackAddress;
    private String callBackBody;
    private String callbackType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OssService(OSSClient oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    public void setCallBackBody(String callBackBody) {
        this.callBackBody = callBackBody;
    }

    public void setCallbackType(String callbackType) {
        this.callbackType = callbackType;
    }

    /** Uploads the local file to object; the callback gets the object key on success. */
    public void asyncPutImage(final String object, String localFile, final DealCallBack callBack) {
        // An empty key or path fails at once, on the caller's thread, without contacting OSS.
        if (TextUtils.isEmpty(object) || TextUtils.isEmpty(localFile)) {
            callBack.onFailure("上传文件不存在");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        // Callback parameters are attached only when an address is set. The body and type are sent
        // as stored and may be null.
        if (!TextUtils.isEmpty(callbackAddress)) {
            HashMap<String, String> callbackParam = new HashMap<>();
            callbackParam.put("callbackUrl", callbackAddress);
            callbackParam.put("callbackBody", callBackBody);
            callbackParam.put("callbackBodyType", callbackType);
            put.setCallbackParam(callbackParam);
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The listener receives the object key, not a URL.
                handler.post(() -> callBack.onSuccess(object));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // The server's message takes precedence over the client-side error, and the
                // default text covers the case where neither exception is present.
                String message = serviceException != null ? serviceException.getMessage()
                        : clientException != null ? clientException.getMessage() : "上传失败";
                handler.post(() -> callBack.onFailure(message));
            }
        });
    }
}
