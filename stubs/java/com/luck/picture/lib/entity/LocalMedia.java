// Stand-in for PictureSelector 2.x (com.luck.picture.lib), the changed copy this app was built
// with: a picked or previewed image/video, with the copy's extra upload fields.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One media file: local path, compressed/cut copies, type and the upload fields added by the app. */
public class LocalMedia implements Serializable {
    /**
     * Serializable only; PictureSelector's own LocalMedia implements Parcelable, so with this stub
     * an Intent or Bundle carries it through the Serializable overloads.
     */
    private String path;
    private String compressPath;
    private String cutPath;
    private long duration;
    private boolean isChecked;
    private boolean isCut;
    private int position;
    private int num;
    private int mimeType;
    private String pictureType;
    private boolean compressed;
    private int width;
    private int height;
    private long size;
    private String fileName;
    // fields added by the app's copy
    private String url;
    private long materialId = -1;
    private long sizeAfterUpload;
    private String localFileName;
    private String tag;
    private String key;
    private boolean canDelete = true;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType, int width, int height) {
        this(path, duration, mimeType, pictureType);
        this.width = width;
        this.height = height;
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }
    /** Same flag as isChecked: the item is selected. */
    public boolean isSelected() { return isChecked; }
    public void setSelected(boolean selected) { isChecked = selected; }
    public boolean isCut() { return isCut; }
    public void setCut(boolean cut) { isCut = cut; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getMimeType() { return mimeType; }
    public void setMimeType(int mimeType) { this.mimeType = mimeType; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getMaterialId() { return materialId; }
    public void setMaterialId(long materialId) { this.materialId = materialId; }
    public long getSizeAfterUpload() { return sizeAfterUpload; }
    public void setSizeAfterUpload(long sizeAfterUpload) { this.sizeAfterUpload = sizeAfterUpload; }
    public String getLocalFileName() { return localFileName; }
    public void setLocalFileName(String localFileName) { this.localFileName = localFileName; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public boolean isCanDelete() { return canDelete; }
    public void setCanDelete(boolean canDelete) { this.canDelete = canDelete; }
}
