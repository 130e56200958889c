package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import java.io.Serializable;

/**
 * An image or video attached to a moment. A video may carry a transcoded copy
 * (transferFilePath), which is played in preference to the original.
 */
public class CircleAttachmentBean implements Serializable {

    /** "photo" or "video". */
    public String attachmentType;
    public String filePath;
    public String thumbPath;
    public String transferFilePath;

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getTransferFilePath() {
        return transferFilePath;
    }
}
