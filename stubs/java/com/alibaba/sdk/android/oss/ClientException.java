// Stand-in for the Aliyun OSS Android SDK: a failure on the client side (file, network).
package com.alibaba.sdk.android.oss;

/** The request could not be made. */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
