package com.lanvonix.shangxueyuan.business.schooldresource.bean;

/**
 * An expert resource (detail of /resources) with the viewer's access status.
 */
public class ResourceNewBean {
    private DataBean data;
    private PropertyBean property;

    public DataBean getData() {
        return data;
    }

    public PropertyBean getProperty() {
        return property;
    }

    /**
     * The resource: id, subject, type, title, views and textbook place.
     */
    public static class DataBean {
        private String id;
        private long subjectId;
        private int typeId;
        private String title;
        private int viewnum;
        private String textbookVersion;
        private String textbookGrade;
        private String textbookUnit;

        public String getId() {
            return id;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTitle() {
            return title;
        }

        public int getViewnum() {
            return viewnum;
        }

        public String getTextbookVersion() {
            return textbookVersion;
        }

        public String getTextbookGrade() {
            return textbookGrade;
        }

        public String getTextbookUnit() {
            return textbookUnit;
        }
    }

    /**
     * Access: 1 may view, 2 not the subject's teacher, 3 not subscribed.
     */
    public static class PropertyBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
