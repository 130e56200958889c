// Stand-in for the WeChat OpenSDK: a request to or from WeChat.
package com.tencent.mm.opensdk.modelbase;

/** A request; its type says which. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
