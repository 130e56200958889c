package com.lanvonix.shangxueyuan.business.workbench.bean;

import com.lanvonix.shangxueyuan.bean.AttachmentListModels;

/**
 * One attachment of a site notice; adds the snapshot (first-page picture) to the shared
 * attachment fields.
 */
public class NoticeSiteDetailBean extends AttachmentListModels {
    private String snapshot;

    /**
     * For Gson, which fills the fields from the answer.
     */
    public NoticeSiteDetailBean() {
        super(null, null, null, null, null);
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }
}
