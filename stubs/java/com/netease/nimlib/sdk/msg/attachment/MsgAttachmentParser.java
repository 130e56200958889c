// Stand-in for the NetEase IM (NIM) SDK: turns the JSON of a received custom attachment back into an object.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Parses custom attachments; registered with MsgService.registerCustomAttachmentParser. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
