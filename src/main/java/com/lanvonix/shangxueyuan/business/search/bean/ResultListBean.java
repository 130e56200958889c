/*
 * Immutable pair of a result text and a red-dot flag, both fixed in the constructor.
 */
package com.lanvonix.shangxueyuan.business.search.bean;

public class ResultListBean {
    private boolean redDot;
    private String result;

    public ResultListBean(boolean redDot, String result) {
        this.redDot = redDot;
        this.result = result;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public String getResult() {
        return result;
    }
}
