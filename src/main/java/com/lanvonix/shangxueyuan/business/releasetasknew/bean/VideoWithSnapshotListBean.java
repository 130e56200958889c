package com.lanvonix.shangxueyuan.business.releasetasknew.bean;

import java.io.Serializable;

/**
 * A video path with the path of its snapshot image.
 */
public class VideoWithSnapshotListBean implements Serializable {
    public String videoUrl;
    public String snapshotUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }
}
