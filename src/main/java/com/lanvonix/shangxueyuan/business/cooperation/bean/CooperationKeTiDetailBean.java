/*
 * Adds to BaseStatusBean a data object for one research topic: ids, group, title, comment, time
 * range, manager flag and a list of attachment records. MaterialListBean is also used by
 * CooperationDocumentDetailBean, which keeps its attachments as these same objects and wraps each
 * one for display. Only data has a setter; every nested field has a getter alone, so the topic's
 * content cannot be changed by app code.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * A research topic (课题) of a co-op group (/site-center/research/detail).
 */
public class CooperationKeTiDetailBean extends BaseStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The topic: title, rich-text comment, date range (epoch milliseconds) and attachments.
     */
    public static class DataBean implements Serializable {
        /**
         * The ids are Strings here, while UserRefCoopGroupBean keeps groupId as a long, so
         * comparing them needs a conversion.
         */
        private String id;
        private String groupId;
        private String groupName;
        private String title;
        private String comment;
        /**
         * startTime and endTime are stored apart, and nothing here checks that the start comes
         * before the end.
         */
        private long startTime;
        private long endTime;
        /**
         * Stays false unless filled in, which reads as not a manager.
         */
        private boolean isGroupManager;
        /**
         * getMaterialList returns this as is, null included, unlike
         * CooperationDocumentDetailBean.getMaterialList, which always builds a list.
         */
        private List<MaterialListBean> materialList;

        public String getId() {
            return id;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getTitle() {
            return title;
        }

        public String getComment() {
            return comment;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Whether the current user manages the topic's group (may edit, delete and link).
         */
        public boolean isGroupManager() {
            return isGroupManager;
        }

        public List<MaterialListBean> getMaterialList() {
            return materialList;
        }

        /**
         * One attachment, as the material library describes it.
         */
        public static class MaterialListBean implements Serializable {
            /**
             * A long id, while the topic's own id is a String.
             */
            private long materialId;
            private String materialName;
            /**
             * CooperationDocumentDetailItemBean passes the full name, type icon, size format, type
             * and preview url to its row, in that order.
             */
            private String materialFullName;
            private String materialType;
            private String materialTypeIcon;
            private String materialUrl;
            private String previewUrl;
            private String snapshotCover;
            private String materialHash;
            /**
             * materialSize is the raw number and materialSizeFormat is text; the row gets the text
             * one.
             */
            private long materialSize;
            private String materialSizeFormat;
            private long gmtCreate;

            public long getMaterialId() {
                return materialId;
            }

            public String getMaterialName() {
                return materialName;
            }

            public String getMaterialFullName() {
                return materialFullName;
            }

            public String getMaterialType() {
                return materialType;
            }

            public String getMaterialTypeIcon() {
                return materialTypeIcon;
            }

            public String getMaterialUrl() {
                return materialUrl;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public String getSnapshotCover() {
                return snapshotCover;
            }

            public String getMaterialHash() {
                return materialHash;
            }

            public long getMaterialSize() {
                return materialSize;
            }

            public String getMaterialSizeFormat() {
                return materialSizeFormat;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }
        }
    }
}
