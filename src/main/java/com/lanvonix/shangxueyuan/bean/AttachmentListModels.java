/*
 * Holds one attachment's display fields: name, icon, formatted size, suffix and preview URL. All
 * five strings are set once in the constructor and only read back through getters, with no setters
 * and no null checks, so null arguments pass straight through.
 */
package com.lanvonix.shangxueyuan.bean;

public class AttachmentListModels {
     private String name;
     private String icon;
     private String sizeFormat;
     private String suffix;
     private String previewUrl;
    public AttachmentListModels(String name, String icon, String sizeFormat, String suffix, String previewUrl) {
        this.name = name;
        this.icon = icon;
        this.sizeFormat = sizeFormat;
        this.suffix = suffix;
        this.previewUrl = previewUrl;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSizeFormat() {
        return sizeFormat;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
