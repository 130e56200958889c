/*
 * Holds one page of course rows inside data.rows. Each row has an id, title, cover, author, unit,
 * stage, subject names, publish status, two times and a subscription flag. Rows also carry a
 * transient selected mark that the linking screens set while the user picks courses. Everything
 * except that mark has getters only, so app code reads the rows but does not change them.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of courses shared with a co-op group or linked to a research topic; the lists read it as
 * LoadMoreDataBean of {@link DataBean.RowsBean}.
 */
public class CooperationCourseBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One course row; selected is the local check mark of the linking screens.
         */
        public static class RowsBean implements Serializable {
            private String courseId;
            private String title;
            private String coverImagePath;
            private String authorName;
            private String productionUnitName;
            private String stageName;
            /**
             * subjectNames is one String, not a list, so several subjects arrive already joined.
             */
            private String subjectNames;
            /**
             * A String, so compare it with equals, not ==; it is null when unset.
             */
            private String publishStatus;
            private long gmtCreate;
            private long auditingTime;
            /**
             * Its getter is named isIsSubscribe, not isSubscribe, and callers must use that name.
             */
            private boolean isSubscribe;
            /**
             * Marked transient: Java serialization leaves it out, so a row passed that way loses
             * its check mark.
             */
            private transient boolean selected;

            public String getCourseId() {
                return courseId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImagePath() {
                return coverImagePath;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getProductionUnitName() {
                return productionUnitName;
            }

            public String getStageName() {
                return stageName;
            }

            public String getSubjectNames() {
                return subjectNames;
            }

            /**
             * "to_publish" for a draft; the server's status string otherwise.
             */
            public String getPublishStatus() {
                return publishStatus;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public long getAuditingTime() {
                return auditingTime;
            }

            public boolean isIsSubscribe() {
                return isSubscribe;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
