/*
 * Serializable pair of one project period's id and its display name, through plain accessors.
 */
package com.lanvonix.shangxueyuan.business.active.bean;

import java.io.Serializable;

/**
 * The school's current research project period (/school-plan-center/project/period/current).
 */
public class ActiveProjectPeriodBean implements Serializable {
    /**
     * A String here, unlike the long periodId of ActiveProjectBean; convert before comparing the
     * two.
     */
    private String projectPeriodId;
    private String projectPeriodName;

    public String getProjectPeriodId() {
        return projectPeriodId;
    }

    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }

    public String getProjectPeriodName() {
        return projectPeriodName;
    }

    public void setProjectPeriodName(String projectPeriodName) {
        this.projectPeriodName = projectPeriodName;
    }
}
