/*
 * Holds the reply for one picture-and-text homework: a status and message, the homework in
 * property and its attached materials in data. The reply and every nested type implement
 * Serializable, which Java serialization needs for each object it reaches; the List objects held
 * must be serializable too. Numbers other than status and duration arrive as strings.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /homework-center/pc/image/hwk/by/id: the picture-and-text homework (property) and its
 * attached materials (data).
 */
public class PictureAndTextDetailBean implements Serializable {
    /**
     * These two fields have only getters, so they keep whatever was set when the object was built:
     * 0 and null if absent.
     */
    private int status;
    private String message;
    private PropertyBean property;
    /**
     * Null when the reply has no materials; the setter stores the given list without copying it.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PropertyBean getProperty() {
        return property;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** The homework itself. state "0" means not yet published. */
    public static class PropertyBean implements Serializable {
        private String id;
        private String name;
        private String content;
        /**
         * state is compared as a string, so "0" must be matched with equals; null means the field
         * was missing.
         */
        private String state;
        /**
         * Stage and subject ids are strings here; convert them before passing them to APIs that
         * take numbers.
         */
        private String stageid;
        private String subjectid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public String getStageid() {
            return stageid;
        }

        public String getSubjectid() {
            return subjectid;
        }
    }

    /** One attached material, as the server sends it (numbers as strings). */
    public static class DataBean implements Serializable {
        /**
         * Unlike the other material fields, duration is a long and reads 0 when absent.
         */
        private long duration;
        private String gmtCreate;
        private String materialFullName;
        private String materialHash;
        private String materialId;
        private String materialName;
        /**
         * materialSize is text, so parse it before doing arithmetic or comparing sizes.
         */
        private String materialSize;
        private String materialType;
        private String materialUrl;
        /**
         * orderIndex is a string, so sorting by it as text puts "10" before "2"; parse it to a
         * number to order materials correctly.
         */
        private String orderIndex;
        private String previewUrl;
        private String snapshotCover;
        private String snapshotUrlPrefix;
        private String transferFileUrl;

        public long getDuration() {
            return duration;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getMaterialFullName() {
            return materialFullName;
        }

        public String getMaterialHash() {
            return materialHash;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialSize() {
            return materialSize;
        }

        public String getMaterialType() {
            return materialType;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public String getOrderIndex() {
            return orderIndex;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getSnapshotCover() {
            return snapshotCover;
        }

        public String getSnapshotUrlPrefix() {
            return snapshotUrlPrefix;
        }

        public String getTransferFileUrl() {
            return transferFileUrl;
        }
    }
}
