package com.lanvonix.shangxueyuan.component.pdf.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * A document for the PDF viewer: display name, local file name under the PDF folder and its url.
 */
public class PDFBean extends BaseBean {
    private String name;
    private String fileName;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
