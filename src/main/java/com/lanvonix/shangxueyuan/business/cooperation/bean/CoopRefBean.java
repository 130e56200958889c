/*
 * A SubjectBean built from a name that also carries a long coop id, which is 0 until setCoopId is
 * called.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.SubjectBean;

public class CoopRefBean extends SubjectBean {
    private long coopId;

    public CoopRefBean(String name) {
        super(name);
    }

    public long getCoopId() {
        return coopId;
    }

    public void setCoopId(long coopId) {
        this.coopId = coopId;
    }
}
