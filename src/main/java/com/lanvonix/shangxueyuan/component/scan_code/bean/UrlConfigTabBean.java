/*
 * Plain holder pairing a key string with a URL format string; both are read and written only
 * through accessors.
 */
package com.lanvonix.shangxueyuan.component.scan_code.bean;

public class UrlConfigTabBean {
    private String key;
    private String urlFormat;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrlFormat() {
        return urlFormat;
    }

    public void setUrlFormat(String urlFormat) {
        this.urlFormat = urlFormat;
    }
}
