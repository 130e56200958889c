/*
 * Wraps the list of an activity's files that can be offered for sending. Each DataBean holds one
 * file's id, names, urls, size in raw and formatted form, type, creation time and a local selected
 * flag. The list and its items are mutable, and selection lives on the items themselves. Gathering
 * the picked files therefore means walking data and reading isSelected on each item.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Response of /course-center/activity/file/list: the files of an activity that can be sent to
 * the school resource library.
 */
public class ActSendSchoolBean extends BaseStatusBean {

    /**
     * Null until set. getData returns this same list, so toggling selected on its items changes
     * what later readers see.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One file; selected is the local pick state.
     */
    public static class DataBean {
        /**
         * The file id is a String, not a number, so it is compared as text.
         */
        public String materialId;
        public String materialFullName;
        /**
         * The file url and the preview url are separate fields. Neither is derived from the other
         * here.
         */
        public String materialUrl;
        public String previewUrl;
        /**
         * The raw size is a long, and materialSizeFormat is separate display text. Nothing here
         * keeps the two in step or formats one from the other.
         */
        public long materialSize;
        public String materialSizeFormat;
        public String materialTypeName;
        public String materialTypeIcon;
        /**
         * A long that reads as 0 when never set.
         */
        public long gmtCreate;
        /**
         * Defaults to false, so each file starts unpicked until setSelected(true) is called on it.
         */
        public boolean selected;

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getMaterialFullName() {
            return materialFullName;
        }

        public void setMaterialFullName(String materialFullName) {
            this.materialFullName = materialFullName;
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

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes only this item's flag. No count or selection list elsewhere in this class is
         * updated, so a caller that needs the picked files must collect them from data.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
