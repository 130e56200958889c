package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

/**
 * Event posted while an archive video uploads; status is one of UploadMaterialPresenter.UploadStatus.
 */
public class UploadVideoStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
