package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event with the progress of an app-update download. Only the screen whose hashCode
 * equals fromId shows it.
 */
public class DownloadMessage {
    /**
     * hashCode of the screen that asked for the update.
     */
    public int fromId;
    private int percent;
    private String updateType;

    public DownloadMessage(int fromId, int percent, String updateType) {
        this.fromId = fromId;
        this.percent = percent;
        this.updateType = updateType;
    }

    /**
     * Download progress, 0 to 100.
     */
    public int getPercent() {
        return percent;
    }

    /**
     * The version being downloaded, shown in the progress dialog.
     */
    public String getUpdateType() {
        return updateType;
    }
}
