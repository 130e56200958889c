/*
 * Adapts one material record into the document model the DMData interface expects, so the document
 * SDK can show it as a paged document. Setters fill the fields and the overridden getters map them
 * onto that model: the numeric id becomes the doc id, the full name becomes the doc name and the
 * snapshot prefix becomes the URL prefix. Transcoding is always reported as completed and as PNG
 * images. Both the file type and the per-page image URLs are chosen by switching on the material
 * type string.
 */
package com.netease.nim.chatroom.demo.education.bean;

import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.document.model.DMPicInfo;
import com.netease.nimlib.sdk.document.model.DocTransFileType;
import com.netease.nimlib.sdk.document.model.DocTransImageType;
import com.netease.nimlib.sdk.document.model.DocTransState;
import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

public class MyMDData extends BaseBean implements DMData {

    private long id;
    private long gmtCreate;
    private String materialFullName;
    private long materialId;
    private long materialSize;
    private String materialSizeFormat;
    private String materialStatus;
    private String materialStatusName;
    private String materialType;
    private String materialUrl;
    private String previewUrl;
    private String snapshotCover;
    private String materialHash;
    private String materialName;
    private String materialTypeName;
    private String materialTypeIcon;
    private int orderIndex;
    /**
     * Starts at 1, so a record whose page count is never set still reports one page.
     */
    private int totalPage = 1;// 总页数
    private String snapshotUrlPrefix;//快照url地址前缀

    public MyMDData() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setMaterialFullName(String materialFullName) {
        this.materialFullName = materialFullName;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public void setMaterialSizeFormat(String materialSizeFormat) {
        this.materialSizeFormat = materialSizeFormat;
    }

    public void setMaterialStatus(String materialStatus) {
        this.materialStatus = materialStatus;
    }

    public void setMaterialStatusName(String materialStatusName) {
        this.materialStatusName = materialStatusName;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setSnapshotCover(String snapshotCover) {
        this.snapshotCover = snapshotCover;
    }

    public void setMaterialHash(String materialHash) {
        this.materialHash = materialHash;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialTypeName(String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    public void setMaterialTypeIcon(String materialTypeIcon) {
        this.materialTypeIcon = materialTypeIcon;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setSnapshotUrlPrefix(String snapshotUrlPrefix) {
        this.snapshotUrlPrefix = snapshotUrlPrefix;
    }

    public String getMaterialType() {
        return materialType;
    }

    @Override
    public List<DMPicInfo> getPicInfoList() {
        // Returns null rather than an empty list, as do getExtra and getTransCodedImageInfo, so
        // callers must check for null.
        return null;
    }

    @Override
    public String getDocId() {
        // Turns the numeric id into its decimal text, for example 42 becomes "42".
        return id + "";
    }

    @Override
    public String getDocName() {
        return materialFullName;
    }

    @Override
    public String getUrlPrefix() {
        return snapshotUrlPrefix;
    }

    @Override
    public long getDocSize() {
        return materialSize;
    }

    @Override
    public DocTransFileType getDocType() {
        //文档类型
        DocTransFileType type = DocTransFileType.PPT;

        // A switch on a String throws NullPointerException when the value is null, so materialType
        // must be set before this is called; getTransCodedUrl has the same requirement.
        switch (getMaterialType()) {
            case "ppt":
            case "doc":
            case "pdf":
            case "xls":
                // The four office-style types all report PDF, for example "xls" gives PDF.
                type = DocTransFileType.PDF;
                break;
            case "img":
                // Images report PPT, which is also what any unmatched type keeps from the initial
                // value.
                type = DocTransFileType.PPT;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public DocTransState getTransStat() {
        // Always reports a finished transcode, whatever materialStatus holds.
        return DocTransState.Completed;
    }

    @Override
    public DocTransImageType getTransType() {
        return DocTransImageType.PNG;
    }

    @Override
    public long getTransSize() {
        // Reports the same value as getDocSize, because no separate transcoded size is stored.
        return materialSize;
    }

    @Override
    public int getPageNum() {
        return totalPage;
    }//文档转换之后的总页数


    @Override
    public String getTransCodedUrl(int i, DMDocTransQuality dmDocTransQuality) {
        // The quality argument has no effect in any branch, and the page index is used only to
        // build the snapshot-based URLs.
        String url = null;
        switch (getMaterialType()) {
            case "ppt":
            case "doc":
            case "pdf":
            case "xls":
                // 根据urlPrefix和图片索引设置对应URL
                url = getUrlPrefix() + "" + "/" + i + "." + "png";
                break;
            case "img":
                //图片类型 只有一页
                url = materialUrl;
                // Every page index returns the same original material URL, because an image is a
                // single page.
                break;
            default:
                // Unknown types are treated like office types and use the snapshot prefix pattern.
                url = getUrlPrefix() + "" + "/" + i + "." + "png";
                break;
        }
        return url;
    }
    @Override
    public String getExtra() {
        return null;
    }


    @Override
    public DMPicInfo getTransCodedImageInfo(DMDocTransQuality dmDocTransQuality) {
        return null;
    }
}
