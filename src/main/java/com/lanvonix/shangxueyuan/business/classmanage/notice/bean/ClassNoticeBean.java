/*
 * Holds one notice as received: id, title, body, publisher, creation time, read flag and the
 * attached files, each file with a nested material detail. All three classes are Serializable, so
 * a whole notice, with its files and their details, can go through Java serialization. Any new
 * nested type must stay Serializable, or writing the notice fails with NotSerializableException.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class or school notice (/toolkits-center/message): title, rich-text content, publisher,
 * creation time, the reader's read flag (0 = unread) and attached files.
 */
public class ClassNoticeBean implements Serializable {
    private String id;
    private String title;
    /**
     * The body is kept in a field named context. Callers read it through getContext; it has
     * nothing to do with an Android Context.
     */
    private String context;
    private String publisher;
    /**
     * A plain long; nothing in this class converts it for display.
     */
    private long createTime;
    /**
     * Only 0 is given a meaning here. The bean never changes the flag by itself, so marking a
     * notice read needs a call to setHasRead.
     */
    private int hasRead;
    /**
     * Null until set. getFiles returns this same list, not a copy, so callers must null-check it,
     * and any change they make shows up in the notice.
     */
    private List<FileData> files;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The notice body (HTML). */
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public List<FileData> getFiles() {
        return files;
    }

    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    /**
     * An attached file: its name, download url and the material detail (type, preview url).
     */
    public static class FileData implements Serializable {
        private String fileName;
        private String url;
        /**
         * May be null. The file rows read only getFileName, so a file without a detail still
         * lists.
         */
        private ResourceDetail resourceDetail;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ResourceDetail getResourceDetail() {
            return resourceDetail;
        }

        public void setResourceDetail(ResourceDetail resourceDetail) {
            this.resourceDetail = resourceDetail;
        }
    }

    /**
     * Material detail of an attached file, as sent when the notice was published.
     */
    public static class ResourceDetail implements Serializable {
        /**
         * ResourceDetail has no setters, so its values can only be filled by deserialization or
         * reflection, not by app code.
         */
        private String materialFullName;
        private String materialName;
        private String materialNameSuffix;
        /**
         * Size as a plain long; no unit is fixed here.
         */
        private long materialSize;
        private String materialType;
        private String materialUrl;
        private String previewUrl;

        public String getMaterialFullName() {
            return materialFullName;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialNameSuffix() {
            return materialNameSuffix;
        }

        public long getMaterialSize() {
            return materialSize;
        }

        public String getMaterialType() {
            return materialType;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }
    }
}
