/*
 * Plain holder for one video's play url, cover url, title and live-stream flag, read and written
 * through getters and setters.
 */
package com.lanvonix.shangxueyuan.component.video.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * One video source for the players: play url, cover image, title and whether it is a live stream.
 */
public class VideoBean extends BaseBean {
    private String contentUrl;
    private String coverUrl;
    private String title;
    /**
     * Set only through setIsLiveStreaming; this class never derives it from the url.
     */
    private boolean isLiveStreaming;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLiveStreaming() {
        return isLiveStreaming;
    }

    public void setIsLiveStreaming(boolean liveStreaming) {
        isLiveStreaming = liveStreaming;
    }
}
