package com.netease.nim.chatroom.lanvonix.business.activity;

import com.netease.nim.chatroom.demo.education.activity.InputActivity;

/**
 * Holds the proxy that the open input screen hands its sent text to; set before the screen starts.
 */
public class InputActivityProxyManager {

    private static final InputActivityProxyManager instance = new InputActivityProxyManager();

    private InputActivity.InputActivityProxy proxy;

    public static InputActivityProxyManager getInstance() {
        return instance;
    }

    public InputActivity.InputActivityProxy getProxy() {
        return proxy;
    }

    public void setProxy(InputActivity.InputActivityProxy proxy) {
        this.proxy = proxy;
    }
}
