/*
 * One teacher row from a search result, with helpers that derive display values: job code, school
 * name, region name and a stage-and-subject summary. convertModel turns a whole page of these rows
 * into a page of UserInfoCardHelpBean cards. It copies the paging numbers and builds one card per
 * row through those helpers. The stage-and-subject text is computed from teacherStageRefSubjects
 * on first use and kept in stageAndSubject, so later reads return the stored text.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import android.content.Context;
import android.text.TextUtils;

import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.util.TeacherInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoSearchBean {

    private String icon;
    private boolean isJoined;
    private SubjectBean job;
    private String jobName;
    private String name;
    private TeacherInfo.UserRegion region;
    private TeacherInfo.SchoolBean school;
    private long userId;
    private List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects;
    private String stageAndSubject;
    private String userTag;
    private boolean selected;

    /**
     * Returns 0 when no job object is present, otherwise the job's code.
     */
    public int getJobCode() {
        return job == null ? 0 : job.getCode();
    }

    public String getSchoolName() {
        if (school == null) {
            return "";
        }
        return school.getSchoolName();
    }

    /**
     * Joins the province, city and area names with no separator, skipping null or empty parts, and
     * returns "" when region is null.
     */
    public String getRegionName() {
        if (region == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(region.getProvName())) {
            stringBuilder.append(region.getProvName());
        }
        if (!TextUtils.isEmpty(region.getCityName())) {
            stringBuilder.append(region.getCityName());
        }
        if (!TextUtils.isEmpty(region.getAreaName())) {
            stringBuilder.append(region.getAreaName());
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null for a null page. Otherwise total pages, total, page size and page index are
     * copied as they are, and each row becomes one card in the same order. If rows is null,
     * setRows is never called, so the result keeps whatever rows value a new DataBean starts with.
     */
    public static LoadMoreDataBean.DataBean<UserInfoCardHelpBean> convertModel(Context context, LoadMoreDataBean.DataBean<TeacherInfoSearchBean> dataBean) {
        if (dataBean == null) {
            return null;
        }
        LoadMoreDataBean.DataBean<UserInfoCardHelpBean> result = new LoadMoreDataBean.DataBean<>();
        result.setTotalPage(dataBean.getTotalPage());
        result.setTotal(dataBean.getTotal());
        result.setPageSize(dataBean.getPageSize());
        result.setPageIndex(dataBean.getPageIndex());
        List<TeacherInfoSearchBean> list = dataBean.getRows();
        if (list != null) {
            List<UserInfoCardHelpBean> cards = new ArrayList<>();
            for (TeacherInfoSearchBean bean : list) {
                // Each row must be non-null, since it is dereferenced. The school name fills both
                // the school and workplace slots, and getStageAndSubject may compute and store the
                // summary on the source row. isJoined is passed to setForbid, so a joined
                // teacher's card gets forbid set to true.
                cards.add(UserInfoCardHelpBean.Builder(context)
                        .setCardId(bean.getUserId())
                        .setJobType(bean.getJobCode())
                        .setAvatar(bean.getIcon())
                        .setName(bean.getName())
                        .setJob(bean.getJobName())
                        .setTag(bean.getUserTag())
                        .setSchoolName(bean.getSchoolName())
                        .setWorkPlaceName(bean.getSchoolName())
                        .setAddress(bean.getRegionName())
                        .setStageAndSubject(bean.getStageAndSubject())
                        .setForbid(bean.isJoined()));
            }
            result.setRows(cards);
        }
        return result;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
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

    public TeacherInfo.SchoolBean getSchool() {
        return school;
    }

    public void setSchool(TeacherInfo.SchoolBean school) {
        this.school = school;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<TeacherInfo.StageRefSubjectsBean> getTeacherStageRefSubjects() {
        return teacherStageRefSubjects;
    }

    public void setTeacherStageRefSubjects(List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects) {
        this.teacherStageRefSubjects = teacherStageRefSubjects;
    }

    /**
     * Works as a lazy cache: a non-empty stored value is returned as is, and otherwise the summary
     * is built by TeacherInfoUtils from teacherStageRefSubjects and stored. An empty result is
     * rebuilt on every call. Changing teacherStageRefSubjects after a non-empty value is stored
     * does not refresh it, while setStageAndSubject overrides it directly.
     */
    public String getStageAndSubject() {
        if (!TextUtils.isEmpty(stageAndSubject)) {
            return stageAndSubject;
        }
        stageAndSubject = TeacherInfoUtils.getStageAndSubjectContent(this.teacherStageRefSubjects);
        return stageAndSubject;
    }

    public void setStageAndSubject(String stageAndSubject) {
        this.stageAndSubject = stageAndSubject;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    /**
     * Only stored here: no method in this class reads or changes it apart from this getter and
     * setter.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
