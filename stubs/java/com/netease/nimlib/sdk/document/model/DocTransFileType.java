// Stand-in for the NetEase IM (NIM) SDK document service: the kind of a document given for conversion.
package com.netease.nimlib.sdk.document.model;

/** The kind of a document given for conversion. */
public enum DocTransFileType {
    PPT, PDF, UNKNOWN
}
