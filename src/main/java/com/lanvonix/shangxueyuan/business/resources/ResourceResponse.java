/*
 * Read-only view of the resource-detail answer, with getters and no setters. It keeps a list of
 * resource entries beside one PropertyBean that holds the user's collect state for the whole
 * answer, not per entry. Unlike ResourceBean it is not Serializable, so its parts are copied into
 * a ResourceBean before being handed on.
 */
package com.lanvonix.shangxueyuan.business.resources;

import java.util.List;

/**
 * Answer of /homework-center/teacher/rs/getResourceDetail: the resource entries and the user's
 * collect state.
 */
public class ResourceResponse {
    /**
     * May hold several entries; nothing here picks one, and getData returns the stored list itself
     * or null.
     */
    private List<DataBean> data;
    private PropertyBean property;

    public List<DataBean> getData() {
        return data;
    }

    public PropertyBean getProperty() {
        return property;
    }

    /**
     * One resource entry.
     */
    public static class DataBean {
        /**
         * The same fields as ResourceBean minus isCollect, with the same underscored accessor
         * names.
         */
        private long id;
        private long subjectId;
        private long typeId;
        private String title;
        private String res_name;
        private String res_type;
        private String res_thumb;
        private String res_preview_url;
        private String res_size_format;
        private long createTime;
        private long updateTime;
        private int viewnum;

        public long getId() {
            return id;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public long getTypeId() {
            return typeId;
        }

        public String getTitle() {
            return title;
        }

        public String getRes_name() {
            return res_name;
        }

        public String getRes_type() {
            return res_type;
        }

        public String getRes_thumb() {
            return res_thumb;
        }

        public String getRes_preview_url() {
            return res_preview_url;
        }

        public String getRes_size_format() {
            return res_size_format;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getViewnum() {
            return viewnum;
        }
    }

    /**
     * The user's state: isCollect "1" collected, "0" not.
     */
    public static class PropertyBean {
        /**
         * Holds "1" for collected or "0" for not; stays null if the answer carried no property.
         */
        private String isCollect;

        public String getIsCollect() {
            return isCollect;
        }
    }
}
