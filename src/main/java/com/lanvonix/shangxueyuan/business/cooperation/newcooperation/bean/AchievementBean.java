/*
 * Models a paged list of rows with a response timestamp and an optional page block.
 * AchievementBean holds the timestamp and a DataBean. DataBean holds paging counters, a separate
 * people count and a list of RowsBean entries. RowsBean is one flat record of course, creator and
 * material fields. All three types are plain holders: each setter stores its argument as given and
 * each getter returns the stored value, so no method validates, derives or keeps fields consistent
 * with one another.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

/**
 * Adds only the timestamp and the nested page block to whatever BaseStatusBean holds; the
 * no-argument constructor leaves every field at its Java default until a setter runs.
 */
public class AchievementBean extends BaseStatusBean {

    /**
     * Stays 0 until setTimestamp is called. Nothing here checks its unit or sign, so callers must
     * not read 0 as a real time.
     */
    private long timestamp;

    /**
     * Stays null until setData is called, so code that reads getData().getTotal() or similar must
     * check for null first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested class, so it keeps no reference to an AchievementBean and can be built or
     * passed around on its own.
     */
    public static class DataBean{

        /**
         * The four paging counters are independent ints with no cross-check. For example, setting
         * total to 45 and pageSize to 20 leaves totalPage at whatever was last set, not at 3, and
         * pageIndex may be out of range.
         */
        private int pageIndex;
        private int pageSize;
        private int total;
        private int totalPage;
        /**
         * Kept apart from total and never derived from rows, so it can differ from both the row
         * count and total.
         */
        private int peopleCount;
        /**
         * Null until setRows is called; an empty list and a null list are different states that
         * callers must handle separately.
         */
        private List<RowsBean> rows;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, so a caller that adds to or removes from it changes this
         * bean's rows too.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Stores the caller's list reference without copying, so later changes the caller makes to
         * that list show up here.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One entry of the rows list. Each long field defaults to 0 and each String defaults to
         * null, so an id left at 0 looks the same as an id that was set to 0.
         */
        public static class RowsBean {

            /**
             * The row's own id, separate from courseId, creatorId and materialId; none of these
             * four is checked against the others.
             */
            private long id;
            private String courseTitle;
            private String courseDescription;
            private long courseId;
            /**
             * Creator location comes as id and name pairs for area, city and province. Setting an
             * id never updates its name, or the reverse.
             */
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
            private String materialFullName;
            private long materialId;
            /**
             * The raw size and the formatted text are independent. Setting materialSize to 2048
             * does not change materialSizeFormat, which keeps its previous value or null.
             */
            private long materialSize;
            private String materialSizeFormat;
            /**
             * materialType, materialTypeIcon and materialTypeName are three separate strings with
             * no lookup tying one to another.
             */
            private String materialType;
            private String materialTypeIcon;
            private String materialTypeName;
            private String materialUrl;
            /**
             * A long and not an int, so any ordering done with it by callers must compare it as a
             * long.
             */
            private long orderIndex;
            private String previewUrl;
            /**
             * The cover and its original-form companion are stored separately; either one can be
             * null while the other is set.
             */
            private String snapshotCover;
            private String snapshotCoverOriginal;
            /**
             * The flag and transferFileUrl are independent, so a true flag with a null URL, or the
             * reverse, is possible and callers should check both.
             */
            private boolean videoTransferred;
            private String transferFileUrl;
            /**
             * A raw long with no formatting here; it stays 0 until setGmtCreate is called.
             */
            private long gmtCreate;
            /**
             * Both permission flags default to false, so a row never given them reports neither
             * view nor delete as allowed.
             */
            private boolean canView;
            private boolean canDelete;

            /**
             * Boolean getters use the is prefix (isCanDelete, isCanView, isVideoTransferred)
             * rather than get, which matters to any code that finds properties by JavaBean naming.
             */
            public boolean isCanDelete() {
                return canDelete;
            }

            public void setCanDelete(boolean canDelete) {
                this.canDelete = canDelete;
            }

            public boolean isCanView() {
                return canView;
            }

            public void setCanView(boolean canView) {
                this.canView = canView;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getOrderIndex() {
                return orderIndex;
            }

            public void setOrderIndex(long orderIndex) {
                this.orderIndex = orderIndex;
            }

            public boolean isVideoTransferred() {
                return videoTransferred;
            }

            public void setVideoTransferred(boolean videoTransferred) {
                this.videoTransferred = videoTransferred;
            }

            public String getSnapshotCoverOriginal() {
                return snapshotCoverOriginal;
            }

            public void setSnapshotCoverOriginal(String snapshotCoverOriginal) {
                this.snapshotCoverOriginal = snapshotCoverOriginal;
            }

            public long getCourseId() {
                return courseId;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public long getCreatorAreaId() {
                return creatorAreaId;
            }

            public void setCreatorAreaId(long creatorAreaId) {
                this.creatorAreaId = creatorAreaId;
            }

            public long getCreatorCityId() {
                return creatorCityId;
            }

            public void setCreatorCityId(long creatorCityId) {
                this.creatorCityId = creatorCityId;
            }

            public long getCreatorId() {
                return creatorId;
            }

            public void setCreatorId(long creatorId) {
                this.creatorId = creatorId;
            }

            public long getCreatorProvinceId() {
                return creatorProvinceId;
            }

            public void setCreatorProvinceId(long creatorProvinceId) {
                this.creatorProvinceId = creatorProvinceId;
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

            public String getCourseDescription() {
                return courseDescription;
            }

            public void setCourseDescription(String courseDescription) {
                this.courseDescription = courseDescription;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public String getCreatorAreaName() {
                return creatorAreaName;
            }

            public void setCreatorAreaName(String creatorAreaName) {
                this.creatorAreaName = creatorAreaName;
            }

            public String getCreatorAvatar() {
                return creatorAvatar;
            }

            public void setCreatorAvatar(String creatorAvatar) {
                this.creatorAvatar = creatorAvatar;
            }

            public String getCreatorCityName() {
                return creatorCityName;
            }

            public void setCreatorCityName(String creatorCityName) {
                this.creatorCityName = creatorCityName;
            }

            public String getCreatorDescription() {
                return creatorDescription;
            }

            public void setCreatorDescription(String creatorDescription) {
                this.creatorDescription = creatorDescription;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public void setCreatorName(String creatorName) {
                this.creatorName = creatorName;
            }

            public String getCreatorProvinceName() {
                return creatorProvinceName;
            }

            public void setCreatorProvinceName(String creatorProvinceName) {
                this.creatorProvinceName = creatorProvinceName;
            }

            public String getCreatorRole() {
                return creatorRole;
            }

            public void setCreatorRole(String creatorRole) {
                this.creatorRole = creatorRole;
            }

            public String getCreatorStageSubject() {
                return creatorStageSubject;
            }

            public void setCreatorStageSubject(String creatorStageSubject) {
                this.creatorStageSubject = creatorStageSubject;
            }

            public String getCreatorTags() {
                return creatorTags;
            }

            public void setCreatorTags(String creatorTags) {
                this.creatorTags = creatorTags;
            }

            public String getCreatorTitle() {
                return creatorTitle;
            }

            public void setCreatorTitle(String creatorTitle) {
                this.creatorTitle = creatorTitle;
            }

            public String getMaterialFullName() {
                return materialFullName;
            }

            public void setMaterialFullName(String materialFullName) {
                this.materialFullName = materialFullName;
            }

            public String getMaterialSizeFormat() {
                return materialSizeFormat;
            }

            public void setMaterialSizeFormat(String materialSizeFormat) {
                this.materialSizeFormat = materialSizeFormat;
            }

            public String getMaterialType() {
                return materialType;
            }

            public void setMaterialType(String materialType) {
                this.materialType = materialType;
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
    }
}
