/*
 * Holds one file entry of a resource as plain public fields, most of them with a getter and
 * setter. It is Serializable and every field is a String, long or int, so the whole entry
 * serializes with it.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.bean;

import java.io.Serializable;

/**
 * One file of a school resource (asset file): where it lives, its preview, size and type.
 * fileHash "-1" marks a file taken from an activity's materials (then materialFullName and
 * materialSizeFormat are shown). fileType: 0 unsupported, 1 to 3 the kinds the detail opens.
 */
public class DesignFileBean implements Serializable {
    public String fileHash;
    public String fileName;
    public String filePath;
    public String previewUrl;
    /**
     * This is the raw size as a number, while fileSizeFormat carries ready-made display text; the
     * two are set separately and nothing here ties them together.
     */
    public long fileSize;
    /**
     * A long here, whereas DetailsBean.DataBean.createDate is a String.
     */
    public long createDate;
    public String fileNameExtension;
    /**
     * A primitive long that defaults to 0 when never set, so 0 and an absent id read the same.
     */
    public long materialId;
    public String fileIcon;
    public String fileSizeFormat;
    public String snapshot;
    /**
     * fileType, materialFullName and materialSizeFormat have no getters or setters and are read or
     * written directly as fields.
     */
    public int fileType;
    public String materialFullName;
    public String materialSizeFormat;

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getFileNameExtension() {
        return fileNameExtension;
    }

    public void setFileNameExtension(String fileNameExtension) {
        this.fileNameExtension = fileNameExtension;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public String getFileSizeFormat() {
        return fileSizeFormat;
    }

    public void setFileSizeFormat(String fileSizeFormat) {
        this.fileSizeFormat = fileSizeFormat;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }
}
