/*
 * Serializable pair of a project and the period it belongs to, each with a numeric id and a
 * display name, through plain accessors.
 */
package com.lanvonix.shangxueyuan.business.active.bean;

import java.io.Serializable;

/**
 * One passed school research project of a period, offered when an activity is created.
 */
public class ActiveProjectBean implements Serializable {
    /**
     * Reads 0 until it is set.
     */
    private long projectId;
    private String projectName;
    /**
     * A long here, while ActiveProjectPeriodBean keeps the period id as a String, so a value has
     * to be converted before the two are compared.
     */
    private long periodId;
    private String projectPeriodName;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(long periodId) {
        this.periodId = periodId;
    }

    public String getProjectPeriodName() {
        return projectPeriodName;
    }

    public void setProjectPeriodName(String projectPeriodName) {
        this.projectPeriodName = projectPeriodName;
    }
}
