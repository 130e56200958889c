/*
 * Course row for search results. It extends the discover course row bean with fields about the
 * creator, publishing, pricing, download and selection, each with a plain getter and setter. It
 * holds no logic; every value is only stored and returned.
 */
package com.lanvonix.shangxueyuan.business.search.bean;

import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;

public class CourseBean extends DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean {


    private String auditingAccount;
    private String creatorAccount; //资源创建人
    /**
     * Stored as a long; it is 0 when never set, and the unit is not fixed by this class.
     */
    private long publishTime;  //发布时间
    private String authorRole; // 作者角色
    private String authorTitle; // 作者头衔
    /**
     * Primitive flags default to false when never set, so an absent value reads the same as an
     * explicit false.
     */
    private boolean free; // 免费
    private String mode; // 模式类型
    private boolean download; // 下载
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int creatorSchoolId; //资源创建人学校ID
    private String creatorProvinceName; //省
    /**
     * Stage and subject IDs are kept as single strings, not lists, so any splitting happens
     * wherever they are read.
     */
    private String creatorStageIds; // 学段ID集合
    private String creatorSubjectIds; //学科ID集合
    private String creatorStageSubject; //学段学科集合
    private String creatorRole; // 资源创建人角色
    private String creatorTitle; // 资源创建人头衔
    /**
     * Only a stored flag; nothing in this class changes it on its own, so callers must set and
     * clear it.
     */
    private boolean selected; // 是否选中

    public String getAuditingAccount() {
        return auditingAccount;
    }

    public void setAuditingAccount(String auditingAccount) {
        this.auditingAccount = auditingAccount;
    }

    public String getCreatorAccount() {
        return creatorAccount;
    }

    public void setCreatorAccount(String creatorAccount) {
        this.creatorAccount = creatorAccount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthorRole() {
        return authorRole;
    }

    public void setAuthorRole(String authorRole) {
        this.authorRole = authorRole;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public int getCreatorSchoolId() {
        return creatorSchoolId;
    }

    public void setCreatorSchoolId(int creatorSchoolId) {
        this.creatorSchoolId = creatorSchoolId;
    }

    public String getCreatorProvinceName() {
        return creatorProvinceName;
    }

    public void setCreatorProvinceName(String creatorProvinceName) {
        this.creatorProvinceName = creatorProvinceName;
    }

    public String getCreatorStageIds() {
        return creatorStageIds;
    }

    public void setCreatorStageIds(String creatorStageIds) {
        this.creatorStageIds = creatorStageIds;
    }

    public String getCreatorSubjectIds() {
        return creatorSubjectIds;
    }

    public void setCreatorSubjectIds(String creatorSubjectIds) {
        this.creatorSubjectIds = creatorSubjectIds;
    }

    public String getCreatorStageSubject() {
        return creatorStageSubject;
    }

    public void setCreatorStageSubject(String creatorStageSubject) {
        this.creatorStageSubject = creatorStageSubject;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public void setCreatorRole(String creatorRole) {
        this.creatorRole = creatorRole;
    }

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    /**
     * Boolean getters follow the isX form for the four flag fields, and all other fields use getX.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
