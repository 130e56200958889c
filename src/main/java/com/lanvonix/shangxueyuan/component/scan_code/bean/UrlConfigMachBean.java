package com.lanvonix.shangxueyuan.component.scan_code.bean;

import java.util.ArrayList;

/**
 * The result of matching a scanned url against a url template: the template, the url, the
 * placeholder names and the values found for them, index by index.
 */
public class UrlConfigMachBean {
    private String srcUrl;
    private String desUrl;
    private ArrayList<String> keys = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getDesUrl() {
        return desUrl;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public ArrayList<String> getValues() {
        return values;
    }
}
