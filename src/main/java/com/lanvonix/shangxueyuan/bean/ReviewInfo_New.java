/*
 * Has getters only and no setters, so its values cannot be changed through its methods once they
 * are set. Ints read 0 and objects and lists read null when no value was set. The list getters
 * hand out the lists themselves, so a caller that edits a returned list edits this object's list.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Teacher information of an audit request (/user-center/teacherRegister/auditInfo) with the
 * choice lists of the review screen.
 */
public class ReviewInfo_New implements Serializable {
    /** 1 passed, 2 waiting, 3 refused. */
    private int auditedStatus;
    private String name;
    /**
     * The job as a code, with jobName as its display text.
     */
    private int jobCode;
    private String jobName;
    private int jobLevel;
    /**
     * A numeric id here, together with the unit's display name in workPlaceName.
     */
    private long workPlaceId;
    private String workPlaceName;
    /**
     * The chosen stage and subjects as codes, to match against stageRefSubjects.
     */
    private int stageCode;
    private List<Integer> subjectCodes;
    private TeacherInfo.SchoolBean school;
    private TeacherInfo.UserRegion region;
    /**
     * Choice lists of the review screen, as opposed to the single values chosen above.
     */
    private List<TeacherInfo.JobTypeBean> jobList;
    private List<TeacherInfo.JobLevelBean> jobLevelList;
    private List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects;

    public int getAuditedStatus() {
        return auditedStatus;
    }

    public String getName() {
        return name;
    }

    public int getJobCode() {
        return jobCode;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobLevel() {
        return jobLevel;
    }

    public long getWorkPlaceId() {
        return workPlaceId;
    }

    public String getWorkPlaceName() {
        return workPlaceName;
    }

    public int getStageCode() {
        return stageCode;
    }

    public List<Integer> getSubjectCodes() {
        return subjectCodes;
    }

    public TeacherInfo.SchoolBean getSchool() {
        return school;
    }

    public TeacherInfo.UserRegion getRegion() {
        return region;
    }

    public List<TeacherInfo.JobTypeBean> getJobList() {
        return jobList;
    }

    public List<TeacherInfo.JobLevelBean> getJobLevelList() {
        return jobLevelList;
    }

    public List<TeacherInfo.StageRefSubjectsBean> getStageRefSubjects() {
        return stageRefSubjects;
    }
}
