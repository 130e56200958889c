/*
 * Holds one teacher's profile, which is filled through setters or a serializer and read back by
 * views, plus the nested beans for region, job, job level, work place, school and
 * stage-with-subjects entries. Most members plainly store and return a value. The derived getters
 * replace a missing nested object with a fixed value: null, 0, "" or the all-area id. Stage and
 * subject getters read the first entry of teacherStageRefSubjects. The combined stage-and-subject
 * text is cached in stageAndSubject, and replacing the stage list clears that cache.
 */
package com.lanvonix.shangxueyuan.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.TeacherInfoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so an instance can travel in an Intent or Bundle, but only if every nested bean
 * type can be serialized as well.
 */
public class TeacherInfo implements Serializable {
    private String icon;//[0..255]//用户图像地址
    private long birth;// 出生日期 int64
    private int coopGroupNum;//用户主导的协作组数
    private int inRangedCoopGroupNum;//用户可见的范围内协作组数
    /**
     * Starts at -1, so a gender that was never set reads as -1, not 0.
     */
    private int gender = -1;//性别
    private String jobName;
    private String mobile;//手机号 string
    private String name;//昵称 string[0..255]
    private String selfSignature;//个性签名 string[0..255]
    private long userId;//用户id
    private String userTag;//身份字典编码 string[0..255]
    private List<String> adminRoles;//身份编码 string
    private List<SubjectBean> grantSubjects;//  [...]//授课学科  Subject
    private JobTypeBean job;//   [...]//工作职务  Job
    private JobLevelBean jobLevel;//   [...]//工作级别    JobLevel
    private SchoolBean school;//   [...]//用户学校  School
    private List<JobLevelBean> jobLevelList;//  [...],//职务级别列表  jobLevel
    private List<JobTypeBean> jobList;//[...]//职务列表    job
    private PublishStatus publishStatus;//[...],发布状态	PublishStatus
    private WorkPlaceBean workPlace;//[...]//工作单位    WorkPlace
    private UserRegion region;//[...]//用户区域信息  UserRegion
    private int fansNum;//粉丝数量
    private int followNum;//关注数量
    private boolean isUserSelfPage;//是否为用户本人的主页面
    private int collectionNum;//收藏数
    private int classNum;//我的班级数量

    /**
     * Plain flag with no use inside this class.
     */
    private boolean isProfile;

    /**
     * Teaching stages, each with its subjects. The first entry is what getStageCode, getStageName
     * and getSubjects report.
     */
    private List<StageRefSubjectsBean> teacherStageRefSubjects;

    /**
     * Lazily built cache for getStageAndSubject. Null or empty means it must be rebuilt.
     */
    private String stageAndSubject;

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * With no region, returns UserRegion.ALL_AREA_ID (9999) instead of failing, so callers always
     * get a city id.
     */
    public long getCityId() {
        return region == null ? UserRegion.ALL_AREA_ID : region.getCityId();
    }

    public List<String> getAdminRoles() {
        return adminRoles;
    }

    public void setAdminRoles(List<String> adminRoles) {
        this.adminRoles = adminRoles;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getCoopGroupNum() {
        return coopGroupNum;
    }

    public void setCoopGroupNum(int coopGroupNum) {
        this.coopGroupNum = coopGroupNum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<SubjectBean> getGrantSubjects() {
        return grantSubjects;
    }

    public void setGrantSubjects(List<SubjectBean> grantSubjects) {
        this.grantSubjects = grantSubjects;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getInRangedCoopGroupNum() {
        return inRangedCoopGroupNum;
    }

    public void setInRangedCoopGroupNum(int inRangedCoopGroupNum) {
        this.inRangedCoopGroupNum = inRangedCoopGroupNum;
    }

    public boolean isProfile() {
        return isProfile;
    }

    public void setProfile(boolean profile) {
        isProfile = profile;
    }

    public JobTypeBean getJob() {
        return job;
    }

    public void setJob(JobTypeBean job) {
        this.job = job;
    }

    public JobLevelBean getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(JobLevelBean jobLevel) {
        this.jobLevel = jobLevel;
    }

    public List<JobLevelBean> getJobLevelList() {
        return jobLevelList;
    }

    public void setJobLevelList(List<JobLevelBean> jobLevelList) {
        this.jobLevelList = jobLevelList;
    }

    public List<JobTypeBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobTypeBean> jobList) {
        this.jobList = jobList;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PublishStatus getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(PublishStatus publishStatus) {
        this.publishStatus = publishStatus;
    }

    public UserRegion getRegion() {
        return region;
    }

    public void setRegion(UserRegion region) {
        this.region = region;
    }

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public WorkPlaceBean getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(WorkPlaceBean workPlace) {
        this.workPlace = workPlace;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public boolean isUserSelfPage() {
        return isUserSelfPage;
    }

    public void setUserSelfPage(boolean userSelfPage) {
        isUserSelfPage = userSelfPage;
    }

    public List<StageRefSubjectsBean> getTeacherStageRefSubjects() {
        return teacherStageRefSubjects;
    }

    /**
     * Clears the cached text first, so the next getStageAndSubject call rebuilds it from the new
     * list rather than returning text made from the old one.
     */
    public void setTeacherStageRefSubjects(List<StageRefSubjectsBean> teacherStageRefSubjects) {
        setStageAndSubject(null);
        this.teacherStageRefSubjects = teacherStageRefSubjects;
    }

    /**
     * Overrides the cached text directly. A later setTeacherStageRefSubjects wipes the override.
     */
    public void setStageAndSubject(String stageAndSubject) {
        this.stageAndSubject = stageAndSubject;
    }

    /**
     * Returns the cached text when it is non-empty. Otherwise it rebuilds the text through
     * TeacherInfoUtils from the stage list and stores it. If the rebuilt text is empty, nothing
     * sticks, and every call rebuilds again.
     */
    public String getStageAndSubject() {
        if (!TextUtils.isEmpty(stageAndSubject)) {
            return stageAndSubject;
        }
        stageAndSubject = TeacherInfoUtils.getStageAndSubjectContent(
                true
                , teacherStageRefSubjects
        );
        return stageAndSubject;
    }

    public String getJobName() {
        return jobName;
    }

    /**
     * 0 when no job is set. Compare the result with the JobTypeBean.JobCode constants.
     */
    public int getJobCode() {
        return job == null ? 0 : job.getCode();
    }

    /**
     * Null, not "", when no school is set. getWorkPlaceName returns "" in the same case.
     */
    public String getSchoolName() {
        return school == null ? null : school.getSchoolName();
    }

    public int getSchoolCode() {
        return school == null ? 0 : school.getId();
    }

    /**
     * Looks up the name that belongs to getStageCode. That code comes from the first entry, so the
     * loop matches the first entry. Example: [{stage 2, "初中"}, {stage 3, "高中"}] gives code 2 and
     * returns "初中". A stage code of 0 returns null even when the entry has a name.
     */
    public String getStageName() {
        int stageCode = getStageCode();
        if (stageCode == 0) {
            return null;
        }
        if (teacherStageRefSubjects != null) {
            if (!teacherStageRefSubjects.isEmpty()) {
                for (StageRefSubjectsBean bean : teacherStageRefSubjects) {
                    if (stageCode == bean.getStage()) {
                        return bean.getStageName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first entry's stage, or 0 when the list is null or empty. 0 therefore also means "no
     * stage".
     */
    public int getStageCode() {
        if (teacherStageRefSubjects != null) {
            if (!teacherStageRefSubjects.isEmpty()) {
                return teacherStageRefSubjects.get(0).getStage();
            }
        }
        return 0;
    }

    /**
     * Never null. It returns the first entry's own subject list, so changes made to it show in the
     * bean. A null or empty stage list, or a first entry with null subjects, gives a new empty
     * list instead.
     */
    public List<SubjectBean> getSubjects() {
        if (teacherStageRefSubjects != null) {
            if (!teacherStageRefSubjects.isEmpty()) {
                List<SubjectBean> firstSubjects = teacherStageRefSubjects.get(0).getSubjects();
                if (firstSubjects == null) {
                    return new ArrayList<>();
                }
                return firstSubjects;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Checks every entry, not only the first. So with [{stage 2, subjects null}, {stage 3,
     * subjects [math]}] this returns true while getSubjects returns an empty list.
     */
    public boolean isHaveSubject() {
        if (teacherStageRefSubjects != null) {
            if (!teacherStageRefSubjects.isEmpty()) {
                for (StageRefSubjectsBean bean : teacherStageRefSubjects) {
                    List<SubjectBean> subjectsN = bean.getSubjects();
                    if (subjectsN != null && subjectsN.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Joins province, city and district names with no separator and skips null or empty parts.
     * Example: "广东", "深圳", "" gives "广东深圳". A null region gives "".
     */
    public String getRegionName() {
        if (region == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(region.getProvName())) {
            sb.append(region.getProvName());
        }
        if (!TextUtils.isEmpty(region.getCityName())) {
            sb.append(region.getCityName());
        }
        if (!TextUtils.isEmpty(region.getAreaName())) {
            sb.append(region.getAreaName());
        }
        return sb.toString();
    }

    /**
     * "" when there is no work place. A work place whose name is null still returns null.
     */
    public String getWorkPlaceName() {
        if (workPlace == null) {
            return "";
        }
        return workPlace.getWorkPlaceName();
    }

    /**
     * Reads from the shared LocalDataSource singleton, not from this teacher's
     * teacherStageRefSubjects.
     */
    public List<StageRefSubjectsBean> getStageRefSubjects() {
        return LocalDataSource.getInstance().getStageRefSubjects();
    }

    /**
     * Province, city and district ids and names for the user. TeacherInfo.getRegionName and
     * getCityId read it.
     */
    public static class UserRegion extends BaseBean {
        /**
         * Sentinel city id that TeacherInfo.getCityId returns when no region is set.
         */
        public static final int ALL_AREA_ID = 9999;
        private long areaId;
        private String areaName;//区县名称 string
        private long cityId;//区市id int64
        private String cityName;//区市名称 string
        private long provId;//省份id int64
        private String provName;//省份名称 string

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

        public long getCityId() {
            return cityId;
        }

        public void setCityId(long cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public long getProvId() {
            return provId;
        }

        public void setProvId(long provId) {
            this.provId = provId;
        }

        public String getProvName() {
            return provName;
        }

        public void setProvName(String provName) {
            this.provName = provName;
        }
    }

    /**
     * A job entry. Its code is what TeacherInfo.getJobCode returns.
     */
    public static class JobTypeBean extends BaseBean {
        /**
         * Package-private and true by default, unlike the other fields.
         */
        boolean enable = true;
        private int code;
        private String name;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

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

        /**
         * Known values for JobTypeBean.getCode and TeacherInfo.getJobCode. 0 from getJobCode means
         * no job is set.
         */
        public interface JobCode {
            int INSTRUCTOR = 1;//教研员
            int LEADER = 2;//教学管理人员
            int TEACHER = 3;//教师
            int OTHER = 4;//其他工作
        }
    }

    public static class JobLevelBean extends BaseBean {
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
     * Has no no-argument constructor, so creating one in code needs a name. The id stays null
     * until setId is called.
     */
    public static class WorkPlaceBean extends BaseBean {
        private String id;
        private String workPlaceName;//[0..255]//工作机构名称

        public WorkPlaceBean(String workPlaceName) {
            this.workPlaceName = workPlaceName;
        }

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

    /**
     * One teaching stage with its subjects. TeacherInfo takes its stage code and name, and its
     * subjects, from the first of these.
     */
    public static class StageRefSubjectsBean extends BaseBean {


        /**
         * Sentinel ids with the same value as UserRegion.ALL_AREA_ID.
         */
        public static final int ALL_STAGE_ID = 9999;
        public static final int ALL_SUBJECT_ID = 9999;

        private int stage;
        private String stageName;
        private List<SubjectBean> subjects;

        /**
         * Gson applies this only when built with excludeFieldsWithoutExposeAnnotation. In that
         * case the field is neither written nor read, and it keeps only local selection state.
         */
        @Expose(serialize = false, deserialize = false)
        public boolean selected;//是否选中

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public List<SubjectBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<SubjectBean> subjects) {
            this.subjects = subjects;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * School of the teacher. TeacherInfo.getSchoolCode and getSchoolName read its id and name,
     * using 0 and null when the school is absent.
     */
    public static class SchoolBean extends BaseStatusBean {
        public boolean isSupportSchoolPlan() {
            return supportSchoolPlan;
        }

        public void setSupportSchoolPlan(boolean supportSchoolPlan) {
            this.supportSchoolPlan = supportSchoolPlan;
        }

        private int id;
        private String schoolName;
        private boolean supportSchoolPlan;//支持专业发展计划
        private String appMode;//点击切换应用入参


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getAppMode() {
            return appMode;
        }

        public void setAppMode(String appMode) {
            this.appMode = appMode;
        }
    }
}
