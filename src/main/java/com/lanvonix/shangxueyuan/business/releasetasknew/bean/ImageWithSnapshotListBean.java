package com.lanvonix.shangxueyuan.business.releasetasknew.bean;

import java.io.Serializable;

/**
 * An image path with the path of its reduced snapshot.
 */
public class ImageWithSnapshotListBean implements Serializable {
    public String imageUrl;
    public String snapshotUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }
}
