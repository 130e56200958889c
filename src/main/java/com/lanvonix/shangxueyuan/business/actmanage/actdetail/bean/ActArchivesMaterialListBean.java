/*
 * Holds a response whose payload is a list of material entries, each a mutable record with a
 * getter and setter per field. GridMediaAdapter reads these entries directly: resourseType marks
 * the add cell, materialType picks the image or video layout, snapshotCover feeds the thumbnail,
 * and duration with videoTransferred drive the video cell's label and upload state. No method
 * validates or derives values; every accessor reads or writes one field.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.util.ArrayList;

/**
 * Inherits its response status fields from BaseResponse and adds the entry list.
 */
public class ActArchivesMaterialListBean extends BaseResponse {

    /**
     * Null until set; getData hands out this same list, so passing it to GridMediaAdapter.setList
     * and then calling addList appends into this object's list.
     */
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Plain record for one material; numeric fields default to 0 and booleans to false until set.
     */
    public static class Data {
        /**
         * Exposed through both isCanDelete and getCanDelete, which return the same value.
         */
        private boolean canDelete;
        private long creatorAreaId;
        private String creatorAreaName;
        private String creatorAvatar;
        private long creatorCityId;
        private String creatorCityName;
        private String creatorDescription;
        private long creatorId;
        private String creatorName;
        private long creatorProvinceId;
        private String creatorProvinceName;
        private String creatorRole;
        private String creatorStageSubject;
        private String creatorTags;
        private String creatorTitle;
        /**
         * Kept as text; GridMediaAdapter parses a non-empty value with Integer.valueOf, so it must
         * then hold a decimal integer such as "95".
         */
        private String duration;
        /**
         * Creation time is kept as text here, unlike the long gmtCreate of the member entries in
         * ActMemberSearchBean.
         */
        private String gmtCreate;
        private long id;
        private String materialFullName;
        private String materialHash;
        private long materialId;
        private String materialName;
        /**
         * materialSize and materialSizeFormat are stored independently; setting one does not
         * update the other.
         */
        private long materialSize;
        private String materialSizeFormat;
        /**
         * The adapter recognizes exactly "img" and "video", compared case-sensitively; any other
         * value is drawn as an image cell.
         */
        private String materialType;
        private String materialTypeIcon;
        private String materialTypeName;
        private String materialUrl;
        /**
         * Neither this class nor GridMediaAdapter sorts by this value; the grid shows entries in
         * list order.
         */
        private int orderIndex;
        private String previewUrl;
        /**
         * Loaded by Glide as the thumbnail for both image and video cells.
         */
        private String snapshotCover;
        private String snapshotUrlPrefix;
        /**
         * A per-entry value with no link to the list size or to any paging in this class.
         */
        private int totalPage;
        private String transferFileUrl;
        /**
         * False makes the video cell show its upload flag instead of the play icon.
         */
        private boolean videoTransferred;
        /**
         * Compared with GridMediaAdapter.ADD_TYPE (1000); the default 0 never matches, so an entry
         * becomes the add cell only when this is set to that value.
         */
        private int resourseType;

        public int getResourseType() {
            return resourseType;
        }

        public void setResourseType(int resourseType) {
            this.resourseType = resourseType;
        }

        /**
         * Reads the same field as getCanDelete below; either accessor gives the same result.
         */
        public boolean isCanDelete() {
            return canDelete;
        }

        /**
         * Reads the same field as getVideoTransferred; GridMediaAdapter calls this form.
         */
        public boolean isVideoTransferred() {
            return videoTransferred;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public boolean getCanDelete() {
            return canDelete;
        }

        public void setCreatorAreaId(long creatorAreaId) {
            this.creatorAreaId = creatorAreaId;
        }

        public long getCreatorAreaId() {
            return creatorAreaId;
        }

        public void setCreatorAreaName(String creatorAreaName) {
            this.creatorAreaName = creatorAreaName;
        }

        public String getCreatorAreaName() {
            return creatorAreaName;
        }

        public void setCreatorAvatar(String creatorAvatar) {
            this.creatorAvatar = creatorAvatar;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
        }

        public void setCreatorCityId(long creatorCityId) {
            this.creatorCityId = creatorCityId;
        }

        public long getCreatorCityId() {
            return creatorCityId;
        }

        public void setCreatorCityName(String creatorCityName) {
            this.creatorCityName = creatorCityName;
        }

        public String getCreatorCityName() {
            return creatorCityName;
        }

        public void setCreatorDescription(String creatorDescription) {
            this.creatorDescription = creatorDescription;
        }

        public String getCreatorDescription() {
            return creatorDescription;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorProvinceId(long creatorProvinceId) {
            this.creatorProvinceId = creatorProvinceId;
        }

        public long getCreatorProvinceId() {
            return creatorProvinceId;
        }

        public void setCreatorProvinceName(String creatorProvinceName) {
            this.creatorProvinceName = creatorProvinceName;
        }

        public String getCreatorProvinceName() {
            return creatorProvinceName;
        }

        public void setCreatorRole(String creatorRole) {
            this.creatorRole = creatorRole;
        }

        public String getCreatorRole() {
            return creatorRole;
        }

        public void setCreatorStageSubject(String creatorStageSubject) {
            this.creatorStageSubject = creatorStageSubject;
        }

        public String getCreatorStageSubject() {
            return creatorStageSubject;
        }

        public void setCreatorTags(String creatorTags) {
            this.creatorTags = creatorTags;
        }

        public String getCreatorTags() {
            return creatorTags;
        }

        public void setCreatorTitle(String creatorTitle) {
            this.creatorTitle = creatorTitle;
        }

        public String getCreatorTitle() {
            return creatorTitle;
        }

        /**
         * Stores the text as given; parsing happens only when a video cell is bound.
         */
        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setMaterialFullName(String materialFullName) {
            this.materialFullName = materialFullName;
        }

        public String getMaterialFullName() {
            return materialFullName;
        }

        public void setMaterialHash(String materialHash) {
            this.materialHash = materialHash;
        }

        public String getMaterialHash() {
            return materialHash;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialSize(long materialSize) {
            this.materialSize = materialSize;
        }

        public long getMaterialSize() {
            return materialSize;
        }

        public void setMaterialSizeFormat(String materialSizeFormat) {
            this.materialSizeFormat = materialSizeFormat;
        }

        public String getMaterialSizeFormat() {
            return materialSizeFormat;
        }

        /**
         * A null value works only for add entries, because getItemViewType calls equals on this
         * field for every other entry.
         */
        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public String getMaterialType() {
            return materialType;
        }

        public void setMaterialTypeIcon(String materialTypeIcon) {
            this.materialTypeIcon = materialTypeIcon;
        }

        public String getMaterialTypeIcon() {
            return materialTypeIcon;
        }

        public void setMaterialTypeName(String materialTypeName) {
            this.materialTypeName = materialTypeName;
        }

        public String getMaterialTypeName() {
            return materialTypeName;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        /**
         * A changed cover appears only after the adapter rebinds the cell, since this setter
         * notifies nothing.
         */
        public void setSnapshotCover(String snapshotCover) {
            this.snapshotCover = snapshotCover;
        }

        public String getSnapshotCover() {
            return snapshotCover;
        }

        public void setSnapshotUrlPrefix(String snapshotUrlPrefix) {
            this.snapshotUrlPrefix = snapshotUrlPrefix;
        }

        public String getSnapshotUrlPrefix() {
            return snapshotUrlPrefix;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTransferFileUrl(String transferFileUrl) {
            this.transferFileUrl = transferFileUrl;
        }

        public String getTransferFileUrl() {
            return transferFileUrl;
        }

        /**
         * Notifies nothing, so the adapter shows the new upload state only on its next bind of
         * this entry.
         */
        public void setVideoTransferred(boolean videoTransferred) {
            this.videoTransferred = videoTransferred;
        }

        public boolean getVideoTransferred() {
            return videoTransferred;
        }
    }
}
