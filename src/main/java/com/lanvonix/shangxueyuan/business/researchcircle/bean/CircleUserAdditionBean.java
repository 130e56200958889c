package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "addition" block of a community user (person or group): tags, job, school, place and the
 * codes that choose which of them a user card shows.
 */
public class CircleUserAdditionBean implements Serializable {

    public List<String> tags;
    public String job;
    /** 1 and 4 show the work place, 2 and 3 the school and city. */
    public int jobCode;
    public String cityName;
    public String school;
    public String groupRange;
    /** 1 shows school and city, 2 the group range. */
    public int groupRangeCode;
    public String workPlace;
    public String description;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getJobCode() {
        return jobCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSchool() {
        return school;
    }

    public String getGroupRange() {
        return groupRange;
    }

    public int getGroupRangeCode() {
        return groupRangeCode;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getDescription() {
        return description;
    }
}
