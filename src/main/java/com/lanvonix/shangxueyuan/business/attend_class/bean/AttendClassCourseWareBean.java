/*
 * Describes one courseware file of a lesson. Besides getters and setters it turns the raw byte
 * count into a short display text. The sizes are divided by 1024 per step.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * One courseware resource of an observed lesson (lessonResourceVOList): its file, preview and
 * cover urls, extension, type ("video" and others) and size in bytes.
 */
public class AttendClassCourseWareBean implements Serializable {
    private String resourceId;
    private String resourceName;
    private String resourceUrl;
    private String resourcePreviewUrl;
    private String resourceExt;
    private String resourceType;
    private String coverUrl;
    /**
     * A long in bytes; 0 when absent, which shows as "0B".
     */
    private long resourceSize;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourcePreviewUrl() {
        return resourcePreviewUrl;
    }

    public void setResourcePreviewUrl(String resourcePreviewUrl) {
        this.resourcePreviewUrl = resourcePreviewUrl;
    }

    public String getResourceExt() {
        return resourceExt;
    }

    public void setResourceExt(String resourceExt) {
        this.resourceExt = resourceExt;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    /**
     * The size for display: bytes up to 1 KB, then KB, MB or GB with one decimal, e.g. "2.5MB".
     */
    public String getResourceSizeFormat() {
        // Sizes below 1024, including 0 and any negative value, are shown as whole bytes, e.g. 500
        // gives "500B".
        if (resourceSize < 1024) {
            return resourceSize + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = resourceSize / 1024.0;
        int unit = 0;
        // Divides again while the size is at least 1024. 2621440 bytes gives 2560.0 KB, then 2.5,
        // shown as "2.5MB". The unit never goes past GB, so 2 TB shows as "2048.0GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Formats with the device locale, so the decimal mark follows it: "2.5MB" may read
        // "2,5MB".
        return String.format(Locale.getDefault(), "%.1f%s", size, units[unit]);
    }
}
