// Stand-in for the NetEase IM (NIM) SDK: decides which incoming messages are left out of the local store.
package com.netease.nimlib.sdk.msg.model;

/** Returns true for a message that should be ignored. */
public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
