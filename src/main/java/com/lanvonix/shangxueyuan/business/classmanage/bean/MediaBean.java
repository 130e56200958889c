package com.lanvonix.shangxueyuan.business.classmanage.bean;

import java.io.Serializable;

/**
 * An image attached to a class question or answer, read back from its "ext" JSON.
 */
public class MediaBean implements Serializable {
    private String url;
    private String previewUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The image to show; falls back to url when no preview was stored. */
    public String getPreviewUrl() {
        return previewUrl == null ? url : previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
