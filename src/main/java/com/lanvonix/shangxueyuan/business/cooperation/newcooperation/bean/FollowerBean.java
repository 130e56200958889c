package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

/**
 * Answer of the follow calls (/moment-center/follower/single, followRelation, batch): data is the
 * follow state after the call, 1 following, 0 not.
 */
public class FollowerBean extends BaseStatusBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
