package com.lanvonix.shangxueyuan.business.discover.beans.courselist;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /course-center/course/page/list/v2: a page of courses of the course square.
 */
public class DiscoverCourseListDataBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A page of courses.
     */
    public static class Data implements Serializable {
        private int pageIndex;
        private int totalPage;
        private int totalCount;
        private ArrayList<DiscoverCourseResRowsBean> rows;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public ArrayList<DiscoverCourseResRowsBean> getRows() {
            return rows;
        }

        public void setRows(ArrayList<DiscoverCourseResRowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One course row.
         */
        public static class DiscoverCourseResRowsBean implements Serializable {
            private long courseId;
            private String title;
            private String coverImagePath;
            private String authorName;
            private String creatorName;
            private String productionUnitName;
            private String stageName;
            private String subjectNames;
            private String gradeNames;
            /** e.g. "reject" or "reject_again". */
            private String auditingStatus;
            /** Epoch milliseconds as a string; null until audited. */
        private String auditingTime;
            /** e.g. "to_publish" or "published". */
            private String publishStatus;
            private String publishStatusName;
            /** How the viewer relates to the course; handed to the detail screen. */
            private String viewMemberType;
            /** Creation time, epoch milliseconds as a string. */
        private String gmtCreate;
            /** Whether the user subscribed to the course. */
            private boolean isSubscribe;
            /** Local flag of the placeholder row shown when the list is empty; not sent by the server. */
            private boolean emptyItem;

            public long getCourseId() {
                return courseId;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverImagePath() {
                return coverImagePath;
            }

            public void setCoverImagePath(String coverImagePath) {
                this.coverImagePath = coverImagePath;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public void setCreatorName(String creatorName) {
                this.creatorName = creatorName;
            }

            public String getProductionUnitName() {
                return productionUnitName;
            }

            public void setProductionUnitName(String productionUnitName) {
                this.productionUnitName = productionUnitName;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public String getSubjectNames() {
                return subjectNames;
            }

            public void setSubjectNames(String subjectNames) {
                this.subjectNames = subjectNames;
            }

            public String getGradeNames() {
                return gradeNames;
            }

            public void setGradeNames(String gradeNames) {
                this.gradeNames = gradeNames;
            }

            public String getAuditingStatus() {
                return auditingStatus;
            }

            public void setAuditingStatus(String auditingStatus) {
                this.auditingStatus = auditingStatus;
            }

            public String getAuditingTime() {
                return auditingTime;
            }

            public void setAuditingTime(String auditingTime) {
                this.auditingTime = auditingTime;
            }

            public String getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(String publishStatus) {
                this.publishStatus = publishStatus;
            }

            public String getPublishStatusName() {
                return publishStatusName;
            }

            public void setPublishStatusName(String publishStatusName) {
                this.publishStatusName = publishStatusName;
            }

            public String getViewMemberType() {
                return viewMemberType;
            }

            public void setViewMemberType(String viewMemberType) {
                this.viewMemberType = viewMemberType;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public boolean isIsSubscribe() {
                return isSubscribe;
            }

            public void setIsSubscribe(boolean isSubscribe) {
                this.isSubscribe = isSubscribe;
            }

            public boolean isEmptyItem() {
                return emptyItem;
            }

            public void setEmptyItem(boolean emptyItem) {
                this.emptyItem = emptyItem;
            }
        }
    }
}
