/*
 * Carries a float progress value for video compression, through a public field and accessors.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

public class CompressVideoEvent {
    public float progress;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
