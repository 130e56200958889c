/*
 * Serializable record of one material item with plain getters and setters. It holds an id, a size,
 * status, type, several URLs, cover images, names, an order index, gmtCreate, a hash and a
 * duration. No method derives one field from another, so paired fields are set independently: the
 * raw size and its formatted text, a status and its name, or a type and its name and icon. They
 * stay consistent only if callers set both. Every field is a String or a primitive, so default
 * Java serialization covers the whole object.
 */
package com.lanvonix.shangxueyuan.common.bean;

import java.io.Serializable;

public class MaterialBean implements Serializable  {
    /**
     * Zero until set, since primitive fields have no null state; the same holds for materialSize,
     * orderIndex, gmtCreate and duration.
     */
    private long materialId;
    private long materialSize;
    private String materialSizeFormat;
    private String materialStatus;
    private String materialStatusName;
    private String materialType;
    private String materialUrl;
    /**
     * transferFileUrl, previewUrl and materialUrl are three independent fields, and no getter
     * falls back from one to another when its own field is null.
     */
    private String transferFileUrl;
    private String previewUrl;
    private String snapshotCover;
    /**
     * Separate from snapshotCover; each getter returns only its own field, and either may be null.
     */
    private String snapshotCoverOriginal;
    private String materialName;
    private String materialTypeName;
    private String materialTypeIcon;
    /**
     * Any int is accepted, including negative values, since the setter does no range check.
     */
    private int orderIndex;
    private long gmtCreate;
    /**
     * Held apart from materialName; neither is built from the other in this class.
     */
    private String materialFullName;
    private String materialHash;
    /**
     * This class fixes no unit; it stores whatever long is set.
     */
    private long duration;

    public String getSnapshotCoverOriginal() {
        return snapshotCoverOriginal;
    }

    public void setSnapshotCoverOriginal(String snapshotCoverOriginal) {
        this.snapshotCoverOriginal = snapshotCoverOriginal;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMaterialHash() {
        return materialHash;
    }

    public void setMaterialHash(String materialHash) {
        this.materialHash = materialHash;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialTypeName() {
        return materialTypeName;
    }

    public void setMaterialTypeName(String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    public String getMaterialTypeIcon() {
        return materialTypeIcon;
    }

    public void setMaterialTypeIcon(String materialTypeIcon) {
        this.materialTypeIcon = materialTypeIcon;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getMaterialFullName() {
        return materialFullName;
    }

    public void setMaterialFullName(String materialFullName) {
        this.materialFullName = materialFullName;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public String getMaterialSizeFormat() {
        return materialSizeFormat;
    }

    public void setMaterialSizeFormat(String materialSizeFormat) {
        this.materialSizeFormat = materialSizeFormat;
    }

    public String getMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(String materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getMaterialStatusName() {
        return materialStatusName;
    }

    public void setMaterialStatusName(String materialStatusName) {
        this.materialStatusName = materialStatusName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getSnapshotCover() {
        return snapshotCover;
    }

    public void setSnapshotCover(String snapshotCover) {
        this.snapshotCover = snapshotCover;
    }

    public String getTransferFileUrl() {
        return transferFileUrl;
    }

    public void setTransferFileUrl(String transferFileUrl) {
        this.transferFileUrl = transferFileUrl;
    }
}
