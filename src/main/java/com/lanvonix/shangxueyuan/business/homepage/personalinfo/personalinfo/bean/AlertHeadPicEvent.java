package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean;

/**
 * EventBus event: the user picked a new head picture; url is its address.
 */
public class AlertHeadPicEvent {
    private final String url;

    public AlertHeadPicEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
