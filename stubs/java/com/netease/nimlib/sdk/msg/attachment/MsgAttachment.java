// Stand-in for the NetEase IM (NIM) SDK: the attachment of a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Message payload beyond its text; custom ones are sent as the JSON this returns. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
