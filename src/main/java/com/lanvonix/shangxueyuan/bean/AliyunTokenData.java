package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * Upload credentials from /upload-center/app/token/get: the OSS endpoint and bucket, temporary
 * keys, the folder to upload to, the public host of the uploaded files and the upload callback.
 */
public class AliyunTokenData implements Serializable {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String endpoint;
    public String bucketName;
    public String path;
    public String host;
    public String callBack;
    public String callBackBody;
    public String callBackType;

    public String getHost() {
        return host;
    }
}
