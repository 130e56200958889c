package com.lanvonix.shangxueyuan.business.workbench.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A site notice or site message (/site-center/site/dynamic/...): its module, title, rich-text
 * content, source, release time and attachments.
 */
public class NoticeSiteBean {
    private String id;
    private String model;
    private String title;
    private String content;
    private String dynamicSource;
    private long releaseTime;
    private List<NoticeSiteDetailBean> attachmentList;

    public String getId() {
        return id;
    }

    /**
     * Name of the module the notice belongs to, shown as its label.
     */
    public String getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDynamicSource() {
        return dynamicSource;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    /**
     * Never null: a notice without attachments gives an empty list.
     */
    public List<NoticeSiteDetailBean> getAttachmentList() {
        if (attachmentList == null) {
            attachmentList = new ArrayList<>();
        }
        return attachmentList;
    }
}
