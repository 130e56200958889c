// Stand-in for the Aliyun OSS Android SDK: where the client gets its credentials.
package com.alibaba.sdk.android.oss.common.auth;

/** A source of access credentials. */
public interface OSSCredentialProvider {
}
