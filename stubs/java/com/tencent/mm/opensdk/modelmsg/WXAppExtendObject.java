// Stand-in for the WeChat OpenSDK: app data carried by a message.
package com.tencent.mm.opensdk.modelmsg;

/** Extra info and file path for the app. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
