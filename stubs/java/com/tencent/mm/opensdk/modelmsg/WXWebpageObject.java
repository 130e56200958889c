// Stand-in for the WeChat OpenSDK: a shared web page.
package com.tencent.mm.opensdk.modelmsg;

/** The page's address. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }
}
