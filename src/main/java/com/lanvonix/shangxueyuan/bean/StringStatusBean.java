package com.lanvonix.shangxueyuan.bean;

/**
 * Envelope whose data is a string (e.g. the id of what was created).
 */
public class StringStatusBean extends BaseStatusBean {
    private String data;

    public String getData() {
        return data;
    }
}
