package com.lanvonix.shangxueyuan.business.active.event;

/**
 * Asks the archive tab to upload again: type 1000 retries the failed images, 2000 the video.
 */
public class ReUploadEvent {
    private int type;

    public ReUploadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
