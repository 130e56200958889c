package com.lanvonix.shangxueyuan.component.scan_code.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * What a screen hands the scanner: where it comes from (4096: a sign-in) and the id the scanned
 * code must match.
 */
public class ParmBean extends BaseBean {
    private int from;
    private long id;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
