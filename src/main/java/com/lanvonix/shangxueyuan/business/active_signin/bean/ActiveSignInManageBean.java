/*
 * Holds one participant's entry for a sign-in segment: the creator's identity, region, role and
 * profile text, the application reason and audit status, reply and like counts, and the viewer's
 * own flags. Unlike the member bean, it extends no base class and keeps creator and region
 * identifiers as strings. Each field has only a getter and setter, or an is-getter for booleans,
 * with no checks or computed values.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

public class ActiveSignInManageBean {
    /**
     * Region and creator identifiers are Strings here but longs in ActiveSignInMemberBean, so
     * copying between the two needs parsing, e.g. "310100" to 310100L. Long.parseLong throws
     * NumberFormatException on a null or non-numeric string.
     */
    private String creatorAreaId;
    private String creatorName;
    private String applyReason;
    /**
     * A String that may be null. A check against a SignInAuditStatus code with the constant first,
     * as in SignInAuditStatus.audit.equals(auditStatus), gives false instead of a
     * NullPointerException when it is null.
     */
    private String auditStatus;
    private String creatorTitle;
    private String creatorProvinceName;
    private String creatorAreaName;
    /**
     * A single string, not a list; this class does not split it into separate tags.
     */
    private String creatorTags;
    private String creatorProvinceId;
    private String creatorId;
    private String creatorCityId;
    private String creatorCityName;

    /**
     * Boolean flags default to false when unset, so a missing value reads the same as an explicit
     * false.
     */
    private boolean lecturer;
    private boolean self;
    private String creatorRole;
    private boolean digest;
    private String content;
    /**
     * Plain ints with no lower bound enforced, and setLikeCount stores whatever it is given. Code
     * that toggles a like must keep this count in step with liked itself.
     */
    private int likeCount;
    private int replyCount;
    private boolean liked;
    private String creatorAvatar;
    private String creatorStageSubject;
    /**
     * The only numeric identifier in this class; it is a long, while segmentId below is a String.
     */
    private long segmentSignInUserId;
    private boolean member;
    private boolean manager;
    /**
     * A String identifier like segmentId, with no format check.
     */
    private String topicReplyId;
    private String creatorDescription;
    /**
     * A long creation time; it reads as 0 when unset.
     */
    private long gmtCreate;
    private String segmentId;
    private String segmentTitle;
    /**
     * viewScope and viewScopeName are stored independently; setting one does not update the other.
     */
    private String viewScope;
    private String viewScopeName;

    public long getSegmentSignInUserId() {
        return segmentSignInUserId;
    }

    public void setSegmentSignInUserId(long segmentSignInUserId) {
        this.segmentSignInUserId = segmentSignInUserId;
    }

    public String getSegmentTitle() {
        return segmentTitle;
    }

    public void setSegmentTitle(String segmentTitle) {
        this.segmentTitle = segmentTitle;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCreatorAreaName() {
        return creatorAreaName;
    }

    public void setCreatorAreaName(String creatorAreaName) {
        this.creatorAreaName = creatorAreaName;
    }

    public String getCreatorCityName() {
        return creatorCityName;
    }

    public void setCreatorCityName(String creatorCityName) {
        this.creatorCityName = creatorCityName;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public String getCreatorTags() {
        return creatorTags;
    }

    public void setCreatorTags(String creatorTags) {
        this.creatorTags = creatorTags;
    }

    public String getCreatorDescription() {
        return creatorDescription;
    }

    public void setCreatorDescription(String creatorDescription) {
        this.creatorDescription = creatorDescription;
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

    public String getCreatorProvinceId() {
        return creatorProvinceId;
    }

    public void setCreatorProvinceId(String creatorProvinceId) {
        this.creatorProvinceId = creatorProvinceId;
    }

    public String getCreatorProvinceName() {
        return creatorProvinceName;
    }

    public void setCreatorProvinceName(String creatorProvinceName) {
        this.creatorProvinceName = creatorProvinceName;
    }

    public String getCreatorCityId() {
        return creatorCityId;
    }

    public void setCreatorCityId(String creatorCityId) {
        this.creatorCityId = creatorCityId;
    }

    public String getCreatorAreaId() {
        return creatorAreaId;
    }

    public void setCreatorAreaId(String creatorAreaId) {
        this.creatorAreaId = creatorAreaId;
    }

    public String getCreatorStageSubject() {
        return creatorStageSubject;
    }

    public void setCreatorStageSubject(String creatorStageSubject) {
        this.creatorStageSubject = creatorStageSubject;
    }


    public String getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(String topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getViewScope() {
        return viewScope;
    }

    public void setViewScope(String viewScope) {
        this.viewScope = viewScope;
    }

    public String getViewScopeName() {
        return viewScopeName;
    }

    public void setViewScopeName(String viewScopeName) {
        this.viewScopeName = viewScopeName;
    }

    public boolean isLecturer() {
        return lecturer;
    }

    public void setLecturer(boolean lecturer) {
        this.lecturer = lecturer;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Boolean getters use the is prefix, so digest, liked, lecturer, self, manager and member are
     * read through isDigest, isLiked and so on.
     */
    public boolean isDigest() {
        return digest;
    }

    public void setDigest(boolean digest) {
        this.digest = digest;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

}
