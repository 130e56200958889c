// Stand-in for the WeChat OpenSDK: a shared message.
package com.tencent.mm.opensdk.modelmsg;

/** Title, description, thumbnail and the shared object. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** What a message shares (web page, app data...). */
    public interface IMediaObject {
    }

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
