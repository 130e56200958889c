// Stand-in for the Aliyun OSS Android SDK: the result of an upload.
package com.alibaba.sdk.android.oss.model;

/** Where the object now is, its ETag and the answer of the server callback (if one was made). */
public class PutObjectResult {
    private final String objectUrl;
    private final String eTag;
    private final String serverCallbackReturnBody;

    public PutObjectResult(String objectUrl, String eTag, String serverCallbackReturnBody) {
        this.objectUrl = objectUrl;
        this.eTag = eTag;
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }

    /** The address of the object stored (not in the SDK: this stand-in's answer). */
    public String getObjectUrl() {
        return objectUrl;
    }

    public String getETag() {
        return eTag;
    }

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }
}
