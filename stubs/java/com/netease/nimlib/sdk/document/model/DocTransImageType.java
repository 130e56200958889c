// Stand-in for the NetEase IM (NIM) SDK document service: the image format of converted pages.
package com.netease.nimlib.sdk.document.model;

/** The image format of converted pages. */
public enum DocTransImageType {
    JPG, PNG
}
