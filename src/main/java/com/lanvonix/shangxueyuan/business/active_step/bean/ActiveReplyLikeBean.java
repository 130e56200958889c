/*
 * Describes one like on a discussion reply: the liker's identity, role, region, subject stage,
 * tags and the time of the like. Each member is a plain accessor pair; the bean neither validates
 * nor converts anything, so list-like values stay raw strings that callers must split. Region data
 * comes as id and name pairs for province, city and area, held in separate fields that are never
 * cross-checked.
 */
package com.lanvonix.shangxueyuan.business.active_step.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class ActiveReplyLikeBean extends BaseBean {
    /**
     * likeId 点赞记录Id
     * creatorCityName	点赞人所在城市名称
     * creatorRole 点赞人身份	TEACHER/STUDENT(目前)
     * referenceId 讨论ID
     * creatorCityId 点赞人所在cityId
     * creatorAreaId 点赞人所在区ID
     * creatorProvinceId 点赞人所在省份ID
     * lecturer	点赞人是否是讲师	boolean
     * creatorId 点赞用用户ID
     * creatorStageSubject	点赞人阶段学科	以逗号分隔
     * creatorAreaName 点赞人所在区名称
     * creatorDescription 点赞人描述	《科学》学科中学教师
     * creatorProvinceName 点赞人所在省份名称
     * creatorName 点赞人姓名
     * gmtModified 点赞时间	时间戳
     * creatorTags 点赞人标签	以空白字符为间隔
     * creatorAvatar 点赞人头像
     * creatorTitle 点赞人头衔
     */
    private long likeId;
    private String creatorCityName;
    /**
     * creatorRole is an unchecked String rather than an enum, so any role text is accepted and
     * callers compare it as a string.
     */
    private String creatorRole;//STUDENT of TEACHER
    /**
     * referenceId links the like to its discussion by id only; the bean holds no reference to that
     * object.
     */
    private long referenceId;
    private long creatorCityId;
    private long creatorAreaId;
    private long creatorProvinceId;
    /**
     * lecturer defaults to false when absent, which reads the same as an explicit non-lecturer.
     */
    private boolean lecturer;
    private long creatorId;
    /**
     * Kept as one comma-separated string; turning "a,b" into two entries is left to callers.
     */
    private String creatorStageSubject;
    private String creatorAreaName;
    private String creatorDescription;
    private String creatorProvinceName;
    private String creatorName;
    /**
     * gmtModified is the like time as a raw long; 0 means unset.
     */
    private long gmtModified;
    /**
     * Whitespace-separated tags in one string, so "x y" yields two tags only once a caller splits
     * it.
     */
    private String creatorTags;
    private String creatorAvatar;
    private String creatorTitle;

    public boolean isLecturer() {
        return lecturer;
    }

    public void setLecturer(boolean lecturer) {
        this.lecturer = lecturer;
    }

    public long getCreatorAreaId() {
        return creatorAreaId;
    }

    public void setCreatorAreaId(long creatorAreaId) {
        this.creatorAreaId = creatorAreaId;
    }

    public String getCreatorAreaName() {
        return creatorAreaName;
    }

    public void setCreatorAreaName(String creatorAreaName) {
        this.creatorAreaName = creatorAreaName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public long getCreatorCityId() {
        return creatorCityId;
    }

    public void setCreatorCityId(long creatorCityId) {
        this.creatorCityId = creatorCityId;
    }

    public String getCreatorCityName() {
        return creatorCityName;
    }

    public void setCreatorCityName(String creatorCityName) {
        this.creatorCityName = creatorCityName;
    }

    public String getCreatorDescription() {
        return creatorDescription;
    }

    public void setCreatorDescription(String creatorDescription) {
        this.creatorDescription = creatorDescription;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getCreatorProvinceId() {
        return creatorProvinceId;
    }

    public void setCreatorProvinceId(long creatorProvinceId) {
        this.creatorProvinceId = creatorProvinceId;
    }

    public String getCreatorProvinceName() {
        return creatorProvinceName;
    }

    public void setCreatorProvinceName(String creatorProvinceName) {
        this.creatorProvinceName = creatorProvinceName;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public void setCreatorRole(String creatorRole) {
        this.creatorRole = creatorRole;
    }

    public String getCreatorStageSubject() {
        return creatorStageSubject;
    }

    public void setCreatorStageSubject(String creatorStageSubject) {
        this.creatorStageSubject = creatorStageSubject;
    }

    public String getCreatorTags() {
        return creatorTags;
    }

    public void setCreatorTags(String creatorTags) {
        this.creatorTags = creatorTags;
    }

    public String getCreatorTitle() {
        return creatorTitle;
    }

    public void setCreatorTitle(String creatorTitle) {
        this.creatorTitle = creatorTitle;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getLikeId() {
        return likeId;
    }

    public void setLikeId(long likeId) {
        this.likeId = likeId;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }
}
