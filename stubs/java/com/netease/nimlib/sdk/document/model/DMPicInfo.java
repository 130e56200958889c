// Stand-in for the NetEase IM (NIM) SDK document service: one page image of a converted document.
package com.netease.nimlib.sdk.document.model;

import java.io.Serializable;

/** Size and quality of a page image. */
public class DMPicInfo implements Serializable {
    public DMDocTransQuality quality;
    public int width;
    public int height;
    public long size;
}
