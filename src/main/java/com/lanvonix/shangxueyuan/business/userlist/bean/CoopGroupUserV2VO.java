/*
 * Holds one user's profile data (school, region, work place, job, per-stage subject lists, manager
 * flags) and derives the display strings a user card shows. The stage-and-subject text is built
 * lazily: getStageAndSubject returns the cached field when it is non-empty, otherwise
 * getStageAndSubjectContent picks the merged or the per-stage format, and both builders write a
 * built result back into the cache. setStageRefSubjects clears that cache so the next read
 * rebuilds it from the new list. The static convertModel copies a page's paging fields and maps
 * each row to a UserInfoCardHelpBean through these getters.
 */
package com.lanvonix.shangxueyuan.business.userlist.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.shangxueyuan.bean.StageRefSubjectVO;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import java.util.ArrayList;
import java.util.List;

public class CoopGroupUserV2VO {
    /**
     * Nested school reference; the constructor sets only the name, so schoolId stays 0 until
     * setSchoolId is called.
     */
    public static class SchoolBean {
        private int schoolId;
        private String schoolName;

        public SchoolBean(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }

    private long userId;
    private String icon;
    private int auditedStatus;
    private int followState;
    private int roleCode;
    private String name;
    private SchoolBean school;
    private TeacherInfo.UserRegion region;
    /**
     * Gson fills this list from either the stageRefSubjects or the teacherStageRefSubjects key.
     */
    @SerializedName(value = "stageRefSubjects", alternate = {"teacherStageRefSubjects"})
    private List<StageRefSubjectVO> stageRefSubjects;
    private String userTag;
    private int userSchoolRange;
    private boolean isManager;
    private boolean isAssistantManager;
    private SubjectBean job;
    private String jobName;
    private TeacherInfo.WorkPlaceBean workPlace;

    /**
     * Cache for the stage-and-subject display text, written by both builder methods and cleared by
     * setStageRefSubjects; empty or null means not yet built.
     */
    private String stageAndSubject;

    /**
     * Returns 0 when no job object is present, so callers still get a code for users without a
     * job.
     */
    public int getJobCode(){
        if (job==null) return 0;
        return  job.getCode();
    }

    public String getSchoolName(){
        if (school==null) return "";
        return  school.getSchoolName();
    }
    /**
     * With no SchoolBean the new name is dropped rather than creating one, so getSchoolName keeps
     * returning an empty string.
     */
    public void setSchoolName(String name){
        if (school==null) return ;
        school.setSchoolName(name);
    }

    public String getWorkPlaceName(){
        return workPlace ==null?"": workPlace.getWorkPlaceName();
    }

    /**
     * Joins province, city and area names with no separator, skipping empty parts; province A,
     * empty city and area C give "AC".
     */
    public String getRegionName(){
        if (region==null) return "";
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
        return  sb.toString();
    }

    /**
     * Uses the merged "[stage、stage]subject" format when isSurprise holds, otherwise the per-stage
     * format.
     */
    public String getStageAndSubjectContent() {
        return isSurprise()? getStageAndSubjectSurprise():getStageAndSubjectDefault();
    }

    //  多个学段且每个学段都只有同一个科目时，合并显示为 "[学段、学段]科目"
    private boolean isSurprise() {
        // A null list or a single stage never qualifies; with two or more stages every
        // neighbouring pair must pass compareSS, so Primary{Math code 2} and Junior{Math code 2}
        // give true, while any stage with two subjects gives false.
        if (stageRefSubjects != null && stageRefSubjects.size() > 1) {
            //任意相邻两个学段的唯一科目编码相同
            for (int i = 1; i < stageRefSubjects.size(); i++) {
                if (!compareSS(stageRefSubjects.get(i - 1), stageRefSubjects.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    //  两个学段都只有一个科目且科目编码相同
    private boolean compareSS(StageRefSubjectVO s1, StageRefSubjectVO s2) {
        // A null subject list or a count other than one on either stage makes the pair fail.
        if (s1.getSubjects() != null && s1.getSubjects().size() == 1 && s2.getSubjects() != null && s2.getSubjects().size() == 1) {
            return s1.getSubjects().get(0).getCode() == s2.getSubjects().get(0).getCode();
        }
        return false;
    }

    //  逐个学段拼接学段名和科目名
    public String getStageAndSubjectDefault () {
        // Returns empty without writing the cache, so an empty list is recomputed on every
        // getStageAndSubject call.
        if (stageRefSubjects == null || stageRefSubjects.isEmpty()) {
            return "";
        }
        boolean hasSubject = false;
        StringBuilder sb = new StringBuilder();
        // Each stage name is followed directly by its named subjects, each with a trailing 、;
        // Primary{Math, Chinese} and Junior{Math} build "PrimaryMath、Chinese、JuniorMath、" before
        // the last mark is dropped.
        for (StageRefSubjectVO stageRefSubject : stageRefSubjects) {
            sb.append(stageRefSubject.getStageName());
            List<SubjectBean> subjects = stageRefSubject.getSubjects();
            if (subjects != null && !subjects.isEmpty()) {
                for (SubjectBean subject : subjects) {
                    if (!TextUtils.isEmpty(subject.getName())) {
                        hasSubject = true;
                        sb.append(subject.getName()).append("、");
                    }
                }
            }
        }
        // Only a trailing 、 is removed; if the last stage has no named subjects the text ends with
        // its stage name and stays as is, and with no subject names at all the stage names are
        // just concatenated.
        if (hasSubject && sb.charAt(sb.length() - 1) == '、') {
            sb.deleteCharAt(sb.length() - 1);
        }
        setStageAndSubject(sb.toString());
        return sb.toString();
    }

    public String getStageAndSubjectSurprise () {
        if (stageRefSubjects == null || stageRefSubjects.size() <= 1) {
            return "";
        }
        boolean hasSubject = false;
        StringBuilder sb = new StringBuilder();
        String subStr = "";
        for (StageRefSubjectVO stageRefSubject : stageRefSubjects) {
            sb.append(stageRefSubject.getStageName()).append("、");
            hasSubject = true;
            // subStr is filled from the first stage that yields a non-empty name; once set, later
            // stages add only their stage names.
            if (TextUtils.isEmpty(subStr)) {
                List<SubjectBean> subjects = stageRefSubject.getSubjects();
                if (subjects != null) {
                    for (SubjectBean subject : subjects) {
                        // Matches subjects against the first subject's code; under the isSurprise
                        // precondition each stage has exactly one subject, so this picks that
                        // subject's name.
                        if (subject.getCode() == stageRefSubject.getSubjects().get(0).getCode()) {
                            subStr = subject.getName();
                        }
                    }
                }
            }
        }
        // Always true here since the list has at least two stages, so the 、 after the last stage
        // name is removed.
        if (hasSubject) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // For stages Primary and Junior sharing Math this gives "[Primary、Junior]Math", which is
        // also stored as the cached text.
        String stageAndSubject = "[" + sb.toString() + "]" + subStr;
        setStageAndSubject(stageAndSubject);
        return stageAndSubject;
    }

    /**
     * Returns null for a null page; otherwise copies total page count, total, page size and page
     * index, and leaves rows unset when the source page has no row list.
     */
    public static LoadMoreDataBean.DataBean<UserInfoCardHelpBean> convertModel(Context context, LoadMoreDataBean.DataBean<CoopGroupUserV2VO> model) {
        if (model == null) return null;
        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> target = new LoadMoreDataBean.DataBean<>();
        target.setTotalPage(model.getTotalPage());
        target.setTotal(model.getTotal());
        target.setPageSize(model.getPageSize());
        target.setPageIndex(model.getPageIndex());
        List<CoopGroupUserV2VO> list = model.getRows();
        if (list != null) {
            List<UserInfoCardHelpBean> targetUsers = new ArrayList<>();
            for (CoopGroupUserV2VO userInfo : list) {
                // 0 普通成员，1 管理员，2 副管理员
                int memberType = 0;
                // The manager flag wins when both flags are set, giving type 1 rather than 2.
                if (userInfo.isManager()) {
                    memberType = 1;
                } else if (userInfo.isAssistantManager()) {
                    memberType = 2;
                }
                // Calling getStageAndSubject here builds and caches each row's stage-and-subject
                // text as a side effect.
                UserInfoCardHelpBean card = UserInfoCardHelpBean.Builder(context)
                        .setCardId(userInfo.getUserId())
                        .setJobType(userInfo.getJobCode())
                        .setJob(userInfo.getJobName())
                        .setAvatar(userInfo.getIcon())
                        .setName(userInfo.getName())
                        .setTag(userInfo.getUserTag())
                        .setSchoolName(userInfo.getSchoolName())
                        .setWorkPlaceName(userInfo.getWorkPlaceName())
                        .setAddress(userInfo.getRegionName())
                        .setStageAndSubject(userInfo.getStageAndSubject())
                        .setMemberType(memberType)
                        .setUserSchoolRange(userInfo.getUserSchoolRange())
                        .setFollowState(userInfo.getFollowState());
                targetUsers.add(card);
            }
            target.setRows(targetUsers);
        }
        return target;
    }

    public int getAuditedStatus() {
        return auditedStatus;
    }

    public void setAuditedStatus(int auditedStatus) {
        this.auditedStatus = auditedStatus;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public boolean isAssistantManager() {
        return isAssistantManager;
    }

    public void setAssistantManager(boolean assistantManager) {
        isAssistantManager = assistantManager;
    }

    public SubjectBean getJob() {
        return job;
    }

    public void setJob(SubjectBean job) {
        this.job = job;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TeacherInfo.UserRegion getRegion() {
        return region;
    }

    public void setRegion(TeacherInfo.UserRegion region) {
        this.region = region;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    public List<StageRefSubjectVO> getStageRefSubjects() {
        return stageRefSubjects;
    }

    public void setStageRefSubjects(List<StageRefSubjectVO> list) {
        // Clears the cached text first so the next getStageAndSubject rebuilds it from the new
        // list; editing the returned list in place does not clear it.
        setStageAndSubject(null);
        stageRefSubjects = list;
    }

    public String getStageAndSubject() {
        // A non-empty cached value is returned as is; otherwise the text is rebuilt through
        // getStageAndSubjectContent.
        return !TextUtils.isEmpty(stageAndSubject)?stageAndSubject:getStageAndSubjectContent();
    }

    public void setStageAndSubject(String stageAndSubject) {
        this.stageAndSubject = stageAndSubject;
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

    public int getUserSchoolRange() {
        return userSchoolRange;
    }

    public void setUserSchoolRange(int userSchoolRange) {
        this.userSchoolRange = userSchoolRange;
    }

    public TeacherInfo.WorkPlaceBean getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(TeacherInfo.WorkPlaceBean workPlace) {
        this.workPlace = workPlace;
    }

}
