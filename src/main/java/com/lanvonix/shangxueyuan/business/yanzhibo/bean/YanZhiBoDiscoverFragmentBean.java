package com.lanvonix.shangxueyuan.business.yanzhibo.bean;

/**
 * One tab page of the live discover screen: its column title and the address it shows.
 */
public class YanZhiBoDiscoverFragmentBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
