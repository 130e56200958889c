package com.lanvonix.shangxueyuan.business.addmembers.data;

import com.lanvonix.shangxueyuan.bean.SubjectBean;

/**
 * A district (区县) of the brand's city, as listed by /user-hub/searchAreaList. Id 9999 stands for
 * "all districts". It is a SubjectBean so the multi-select grid can show its name and selection.
 */
public class AreaVO extends SubjectBean {
    private long areaId;
    private String areaName;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
