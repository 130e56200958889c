// Stand-in for the NetEase IM (NIM) SDK document service: the quality of a converted document's page images.
package com.netease.nimlib.sdk.document.model;

/** The quality of a converted document's page images. */
public enum DMDocTransQuality {
    LOW, MEDIUM, HIGH
}
