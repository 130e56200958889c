/*
 * Holds one teacher returned by the activity teacher search, filled and read only through plain
 * getters and setters. Where the teacher works is stored twice over: school for school staff and
 * workPlace for unit staff, with job telling which applies. The region, stage and subject data sit
 * beside these as separate fields. getStageAndSubject is the only derived value and is worked out
 * from teacherStageRefSubjects on every call. The four nested beans also implement Serializable,
 * which Java serialization of this bean needs for any of those fields that is set.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.util.TeacherInfoUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher found by /user-hub/searchAllTeacher/activity when picking hosts, managers or members
 * of an activity; member tells whether the teacher already holds the role or membership.
 */
public class ActTeacherSearchInfoBean implements Serializable {

    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private long userId;
    private String name;
    private String icon;
    private String userTag;
    private String jobName;
    /**
     * False until set; nothing in this bean reads it.
     */
    private boolean profile;
    /**
     * Primitive boolean, so a teacher whose result never set it counts as not yet a member.
     */
    private boolean member;
    /**
     * May be null; callers must check before reading the code that chooses between school and
     * workPlace.
     */
    private JobBean job;
    private SchoolBean school;
    private RegionBean region;
    private WorkPlaceBean workPlace;
    /**
     * Null until set; getStageAndSubject passes it on as it is, so how null or an empty list is
     * shown is decided by TeacherInfoUtils.
     */
    private List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isProfile() {
        return profile;
    }

    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public JobBean getJob() {
        return job;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    public RegionBean getRegion() {
        return region;
    }

    public void setRegion(RegionBean region) {
        this.region = region;
    }

    public WorkPlaceBean getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(WorkPlaceBean workPlace) {
        this.workPlace = workPlace;
    }

    public List<TeacherInfo.StageRefSubjectsBean> getTeacherStageRefSubjects() {
        return teacherStageRefSubjects;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list also change
     * what getStageAndSubject returns.
     */
    public void setTeacherStageRefSubjects(List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects) {
        this.teacherStageRefSubjects = teacherStageRefSubjects;
    }

    /**
     * Stage and subject line of the teacher, e.g. "小学 语文、数学".
     */
    public String getStageAndSubject() {
        // Not cached: each call builds the text again from the current list, so a new list set
        // through the setter shows at once.
        return TeacherInfoUtils.getStageAndSubjectContent(teacherStageRefSubjects);
    }

    /**
     * The teacher's job; code 1 and 4 work at a unit, 2 and 3 at a school.
     */
    public static class JobBean implements Serializable {
        /**
         * An int that is 0 when absent, which is none of the codes 1 to 4, so a missing job
         * matches neither the school nor the unit case.
         */
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * The teacher's school with its address line.
     */
    public static class SchoolBean implements Serializable {
        /**
         * A String id, unlike the long userId of the outer bean.
         */
        private String schoolId;
        private String schoolName;
        private String address;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }

    /**
     * Province, city and area of the teacher.
     */
    public static class RegionBean implements Serializable {
        /**
         * Kept as three separate names; no joined region text is built here.
         */
        private String provName;
        private String cityName;
        private String areaName;

        public String getProvName() {
            return provName;
        }

        public void setProvName(String provName) {
            this.provName = provName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

    }

    /**
     * The unit a non-school teacher works at.
     */
    public static class WorkPlaceBean implements Serializable {
        /**
         * A String id, set only for teachers whose job puts them at a unit.
         */
        private String id;
        private String workPlaceName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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
