package com.lanvonix.shangxueyuan.business.login.event;

/**
 * RxBus event from the WeChat auth callback carrying the auth code to log in with.
 */
public class WXLoginCodeEvent {
    private String code;

    public WXLoginCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
