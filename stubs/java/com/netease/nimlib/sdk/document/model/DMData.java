// Stand-in for the NetEase IM (NIM) SDK document service: a document converted to page images.
package com.netease.nimlib.sdk.document.model;

import java.io.Serializable;
import java.util.List;

/** A converted document (implemented by the app's own document bean). */
public interface DMData extends Serializable {
    String getDocId();

    String getDocName();

    DocTransFileType getDocType();

    long getDocSize();

    long getTransSize();

    DocTransImageType getTransType();

    DocTransState getTransStat();

    int getPageNum();

    String getUrlPrefix();

    String getExtra();

    List<DMPicInfo> getPicInfoList();

    String getTransCodedUrl(int index, DMDocTransQuality quality);

    DMPicInfo getTransCodedImageInfo(DMDocTransQuality quality);
}
