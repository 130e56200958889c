/*
 * Holds one RefreshCommentBean in its data field, read and replaced through the getter and setter.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.bean;

public class RefreshCommentData {

    private RefreshCommentBean data;

    public RefreshCommentBean getData() {
        return data;
    }

    public void setData(RefreshCommentBean data) {
        this.data = data;
    }
}
