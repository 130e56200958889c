package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import java.io.Serializable;

/**
 * The "addition" of an item shared in a moment (activity, resource, course, lesson plan): the
 * texts its reference card shows. Times are epoch milliseconds as decimal strings.
 */
public class CircleAssetAdditionBean implements Serializable {

    public String assertType;
    public String subject;
    public String stage;
    public String grade;
    public String cityName;
    public String startTime;
    public String endTime;
    public String sourceName;
    public String displayInfo2;

    public String getAssertType() {
        return assertType;
    }

    public String getSubject() {
        return subject;
    }

    public String getStage() {
        return stage;
    }

    public String getGrade() {
        return grade;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getDisplayInfo2() {
        return displayInfo2;
    }
}
