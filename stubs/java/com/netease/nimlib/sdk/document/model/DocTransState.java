// Stand-in for the NetEase IM (NIM) SDK document service: the state of a document conversion.
package com.netease.nimlib.sdk.document.model;

/** The state of a document conversion. */
public enum DocTransState {
    Preparing, Waiting, Converting, Completed, Failed
}
