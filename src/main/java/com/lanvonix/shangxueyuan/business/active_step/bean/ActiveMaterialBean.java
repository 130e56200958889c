/*
 * Holds one attachment of an activity step: its name, size, type, download, preview and snapshot
 * addresses, and its place in a list. Every member is a plain accessor pair except
 * getMaterialType, which never returns null and reports unknown when no type was set.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class ActiveMaterialBean extends BaseBean {
    private String materialFullName;
    /**
     * materialSize is a raw long and materialSizeFormat is a separate display string; the bean
     * never derives one from the other, so both must be set for them to agree.
     */
    private long materialSize;
    private MaterialType materialType;
    private String materialUrl;
    /**
     * orderIndex is only stored; nothing here sorts by it, so lists keep the order they were built
     * in.
     */
    private int orderIndex;
    private long materialId;
    private String materialSizeFormat;
    private String materialTypeIcon;
    private String materialTypeName;
    private String previewUrl;
    private String snapshotCover;
    /**
     * 需转换的文件访问地址
     */
    private String transferFileUrl;

    public String getMaterialFullName() {
        return materialFullName;
    }

    public void setMaterialFullName(String materialFullName) {
        this.materialFullName = materialFullName;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public MaterialType getMaterialType() {
        // Falls back to unknown without writing it back, so the field stays null and a later
        // setMaterialType(null) still reads as unknown; callers can switch on the result without a
        // null check.
        return materialType == null ? MaterialType.unknown : materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialSizeFormat() {
        return materialSizeFormat;
    }

    public void setMaterialSizeFormat(String materialSizeFormat) {
        this.materialSizeFormat = materialSizeFormat;
    }

    public String getMaterialTypeIcon() {
        return materialTypeIcon;
    }

    public void setMaterialTypeIcon(String materialTypeIcon) {
        this.materialTypeIcon = materialTypeIcon;
    }

    public String getMaterialTypeName() {
        return materialTypeName;
    }

    public void setMaterialTypeName(String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * 截图
     *
     * @return 截图地址
     */
    public String getSnapshotCover() {
        return snapshotCover;
    }

    /**
     * 截图
     *
     * @param snapshotCover 封面地址
     */
    public void setSnapshotCover(String snapshotCover) {
        this.snapshotCover = snapshotCover;
    }

    /**
     * 转换地址,用在word/excel/ppt等文件转换成图片后用于预览的文件地址
     *
     * @return 地址
     */
    public String getTransferFileUrl() {
        return transferFileUrl;
    }

    /**
     * 转换地址,用在word/excel/ppt等文件转换成图片后用于预览的文件地址
     *
     * @param transferFileUrl 地址
     */
    public void setTransferFileUrl(String transferFileUrl) {
        this.transferFileUrl = transferFileUrl;
    }

    /**
     * unknown is the getter's fallback, so any switch over this type must handle it even when
     * every attachment has a real type.
     */
    public enum MaterialType {
        doc,
        pdf,
        video,
        audio,
        img,
        ppt,
        xls,
        unknown
    }

}
