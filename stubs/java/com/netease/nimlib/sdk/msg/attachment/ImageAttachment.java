// Stand-in for the NetEase IM (NIM) SDK: the attachment of an image message.
package com.netease.nimlib.sdk.msg.attachment;

/** A picture file sent with a message. */
public class ImageAttachment implements MsgAttachment {
    private String path;
    private String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"name\":\"" + displayName + "\"}";
    }
}
