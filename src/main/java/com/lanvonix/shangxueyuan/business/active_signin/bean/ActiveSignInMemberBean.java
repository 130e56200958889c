/*
 * Holds one participant's record for a segment: the creator's identity, region, role and profile
 * text, the application reason, the audit status with its display name, and the segment it belongs
 * to. It extends BaseBean and keeps every field private behind a getter and setter, with no
 * derived values or checks. Region, creator and segment identifiers are longs here, unlike the
 * string identifiers in ActiveSignInManageBean.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class ActiveSignInMemberBean extends BaseBean {

    /**
     * Primitive longs, so an identifier that was never set reads as 0 rather than null and cannot
     * be told apart from an explicit 0.
     */
    private long creatorAreaId;
    private String creatorName;
    private String applyReason;
    /**
     * auditStatus holds a code and auditStatusName its label. Nothing here keeps them matched, so
     * setting one leaves the other unchanged.
     */
    private String auditStatus;
    private String auditStatusName;
    private String creatorTitle;
    private String creatorProvinceName;
    private String creatorAreaName;
    private long creatorProvinceId;
    private long creatorId;
    private long creatorCityId;
    private String creatorCityName;
    /**
     * Kept as one string; the class does not split it into parts.
     */
    private String creatorStageSubject;
    private String segmentTitle;
    /**
     * Creation time as a long; it reads as 0 when unset.
     */
    private long gmtCreate;
    private String creatorAvatar;
    /**
     * A long, so comparing it with the String segmentId of ActiveLinkParticipationBean.DataBean or
     * ActiveSignInManageBean needs a conversion; for example, String.valueOf(42L) gives "42".
     */
    private long segmentId;
    /**
     * One string, not split into tags here.
     */
    private String creatorTags;
    private String creatorDescription;
    private String creatorRole;

    /**
     * Returns null when no reason was set, as do all the String getters here.
     */
    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }
    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatusName() {
        return auditStatusName;
    }

    public void setAuditStatusName(String auditStatusName) {
        this.auditStatusName = auditStatusName;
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

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public String getSegmentTitle() {
        return segmentTitle;
    }

    public void setSegmentTitle(String segmentTitle) {
        this.segmentTitle = segmentTitle;
    }
}
