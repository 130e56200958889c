/*
 * Holds one user's job code and level, school, region, workplace, subject-stage lists, job option
 * lists, and flags for class and group membership, teacher existence and brand profile. It is
 * Serializable through BaseBean. Plain getter and setter pairs expose the fields. The workplace
 * also has two null-safe shortcuts that return its name or its id. Unset ints read as 0, booleans
 * as false and objects as null.
 */
package com.lanvonix.shangxueyuan.bean;

import java.util.List;

public class CheckInfo_new extends BaseBean {

    /**
     * Reads 0 until set, so a code of 0 cannot be told apart from one that was never assigned.
     */
    private int jobCode;

    /**
     * The field itself is named isBrandProfile, but JavaBeans introspection of isBrandProfile and
     * setBrandProfile yields the property name brandProfile.
     */
    public boolean isBrandProfile() {
        return isBrandProfile;
    }

    public void setBrandProfile(boolean brandProfile) {
        isBrandProfile = brandProfile;
    }

    private WorkPlaceBean workPlace;
    private boolean classJoined;
    private boolean insideSchoolCoopGroupJoined;
    private boolean teacherExisted;
    private int jobLevel;
    private TeacherInfo.SchoolBean school;
    /**
     * Separate from teacherStageRefSubjects below; each has its own getter and setter, and neither
     * is derived from the other.
     */
    private List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects;
    private List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects;
    private String name;
    private TeacherInfo.UserRegion region;
    private String jobName;
    private List<TeacherInfo.JobTypeBean> jobList;
    private List<TeacherInfo.JobLevelBean> jobLevelList;
    private boolean isBrandProfile;

    public boolean isClassJoined() {
        return classJoined;
    }

    public void setClassJoined(boolean classJoined) {
        this.classJoined = classJoined;
    }

    public boolean isInsideSchoolCoopGroupJoined() {
        return insideSchoolCoopGroupJoined;
    }

    public void setInsideSchoolCoopGroupJoined(boolean insideSchoolCoopGroupJoined) {
        this.insideSchoolCoopGroupJoined = insideSchoolCoopGroupJoined;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getJobCode() {
        return jobCode;
    }

    public void setJobCode(int jobCode) {
        this.jobCode = jobCode;
    }

    public int getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(int jobLevel) {
        this.jobLevel = jobLevel;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public TeacherInfo.SchoolBean getSchool() {
        return school;
    }

    public void setSchool(TeacherInfo.SchoolBean school) {
        this.school = school;
    }

    public TeacherInfo.UserRegion getRegion() {
        return region;
    }

    public void setRegion(TeacherInfo.UserRegion region) {
        this.region = region;
    }

    public String getWorkPlaceName() {
        // Returns null both when there is no workplace and when its name is null.
        return null == workPlace ? null :workPlace.getWorkPlaceName();
    }

    public boolean isTeacherExisted() {
        return teacherExisted;
    }

    public void setTeacherExisted(boolean teacherExisted) {
        this.teacherExisted = teacherExisted;
    }


    public List<TeacherInfo.JobTypeBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<TeacherInfo.JobTypeBean> jobList) {
        this.jobList = jobList;
    }

    public List<TeacherInfo.JobLevelBean> getJobLevelList() {
        return jobLevelList;
    }

    public void setJobLevelList(List<TeacherInfo.JobLevelBean> jobLevelList) {
        this.jobLevelList = jobLevelList;
    }

    public long getWorkPlaceId() {
        // Returns 0 when no workplace is set, so a real id of 0 looks the same as no workplace.
        return null == workPlace ? 0 : workPlace.getId();
    }

    public void setStageRefSubjects(List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects) {
        this.stageRefSubjects = stageRefSubjects;
    }

    public List<TeacherInfo.StageRefSubjectsBean> getTeacherStageRefSubjects() {
        return teacherStageRefSubjects;
    }

    public void setTeacherStageRefSubjects(List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects) {
        this.teacherStageRefSubjects = teacherStageRefSubjects;
    }

    public List<TeacherInfo.StageRefSubjectsBean> getStageRefSubjects() {
        return stageRefSubjects;
    }

    public WorkPlaceBean getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(WorkPlaceBean workPlace) {
        this.workPlace = workPlace;
    }

    /**
     * Minimal workplace record, whose id defaults to 0 and name to null.
     */
    public static class WorkPlaceBean {
        private long id;
        private String workPlaceName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getWorkPlaceName() {
            return workPlaceName;
        }

        public void setWorkPlaceName(String workPlaceName) {
            this.workPlaceName = workPlaceName;
        }
    }

}
