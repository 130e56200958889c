package com.lanvonix.shangxueyuan.business.classmanage.bean;

/**
 * An uploaded image as written into a question's or answer's "ext" JSON; read back as
 * {@link MediaBean}.
 */
public class UploadImageBean {
    private String url;
    private String previewUrl;

    public UploadImageBean(String url) {
        this.url = url;
        this.previewUrl = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
