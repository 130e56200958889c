package com.lanvonix.shangxueyuan.business.active.bean;

import java.io.Serializable;

/**
 * One row of the archive upload report: a header (type 2 = uploaded, 3 = failed, with count) or
 * a file (type 1, with its compressed path and uploaded size).
 */
public class UploadArchivesDetailBean implements Serializable {
    private int type;
    private int count;
    private String compressPath;
    private long sizeAfterUpload;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getSizeAfterUpload() {
        return sizeAfterUpload;
    }

    public void setSizeAfterUpload(long sizeAfterUpload) {
        this.sizeAfterUpload = sizeAfterUpload;
    }
}
