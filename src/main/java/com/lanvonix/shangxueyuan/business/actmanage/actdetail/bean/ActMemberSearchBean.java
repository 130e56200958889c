/*
 * Holds a member search response: a status code, a timestamp, and a page of member entries with
 * counts about the activity's membership. Unlike the material list response it does not extend
 * BaseResponse, so it declares its own status and timestamp fields. Most fields are public and
 * also have getter and setter pairs, so callers may use either route, while some fields are
 * reachable only one way. No method computes anything; each accessor reads or writes one field.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

import java.util.List;

/**
 * Top-level wrapper with three public parts: status, data and timestamp.
 */
public class ActMemberSearchBean {

    /**
     * Null until set, so status.code can be read only after a status has been assigned.
     */
    public StatusBean status;
    /**
     * Null until set; the member page and all counts live in this object.
     */
    public DataBean data;
    /**
     * Stored as given; nothing here converts it, and it is 0 when unset.
     */
    public long timestamp;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Carries only an integer code, which is 0 when unset.
     */
    public static class StatusBean {

        public int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * One page of members plus aggregate counts; the counts are stored as given and are not
     * checked against memberList.
     */
    public static class DataBean {
        /**
         * managerCount and presenterCount are private, so only their getters and setters reach
         * them, unlike the public fields below.
         */
        private int managerCount;
        private int presenterCount;

        /**
         * This status is a String, separate from the int code in the outer StatusBean.
         */
        public String status;
        /**
         * memberScope and memberScopeDescription are stored separately; setting one does not
         * update the other.
         */
        public String memberScope;
        public String memberScopeDescription;
        /**
         * applyAuditRequired and self are read through is-prefixed getters.
         */
        public boolean applyAuditRequired;
        public boolean self;
        /**
         * memberAuditingCount, memberPassCount and memberTotal are independent ints; nothing here
         * makes the first two add up to the third.
         */
        public int memberAuditingCount;
        public int memberTotal;
        public int memberPassCount;
        /**
         * totalPage, pageIndex, pageSize and total have no accessors and are used only as public
         * fields.
         */
        public int totalPage;
        public int pageIndex;
        public int pageSize;
        public int total;

        /**
         * Null until set; getMemberList returns this same list, not a copy, so changes made
         * through it show here.
         */
        public List<MemberListBean> memberList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMemberScope() {
            return memberScope;
        }

        public void setMemberScope(String memberScope) {
            this.memberScope = memberScope;
        }

        public String getMemberScopeDescription() {
            return memberScopeDescription;
        }

        public void setMemberScopeDescription(String memberScopeDescription) {
            this.memberScopeDescription = memberScopeDescription;
        }

        public boolean isApplyAuditRequired() {
            return applyAuditRequired;
        }

        public void setApplyAuditRequired(boolean applyAuditRequired) {
            this.applyAuditRequired = applyAuditRequired;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public int getMemberAuditingCount() {
            return memberAuditingCount;
        }

        public void setMemberAuditingCount(int memberAuditingCount) {
            this.memberAuditingCount = memberAuditingCount;
        }

        public int getMemberPassCount() {
            return memberPassCount;
        }

        public void setMemberPassCount(int memberPassCount) {
            this.memberPassCount = memberPassCount;
        }

        public int getMemberTotal() {
            return memberTotal;
        }

        public void setMemberTotal(int memberTotal) {
            this.memberTotal = memberTotal;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        public int getManagerCount() {
            return managerCount;
        }

        public void setManagerCount(int managerCount) {
            this.managerCount = managerCount;
        }

        public int getPresenterCount() {
            return presenterCount;
        }

        public void setPresenterCount(int presenterCount) {
            this.presenterCount = presenterCount;
        }

        /**
         * One member's entry, extending BaseBean; its identifiers are mixed, with memberId as text
         * and userId as a long.
         */
        public static class MemberListBean extends BaseBean{

            public String memberId;
            public String memberType;
            public String memberTypeName;
            public String memberStatus;
            /**
             * memberRole, memberType and memberTypeName are three independent strings, each with
             * its own accessors.
             */
            public String memberRole;
            public String memberStatusName;
            public String memberName;
            public String memberAvatar;
            public String memberTags;
            public String memberDescription;
            public String memberSubjects;
            /**
             * Creation time as a long here, while the material entries keep gmtCreate as a String.
             */
            public long gmtCreate;
            public int materialCount;
            public int replyCount;
            /**
             * segmentCount and joinedSegmentCount are stored separately, and
             * joinedSegmentPercentage is not derived from them in this class.
             */
            public int segmentCount;
            /**
             * This status string sits beside memberStatus and memberStatusName; each has its own
             * accessors and they are not kept in step.
             */
            public String status;
            /**
             * Location is kept as three name strings for province, city and area, with no ids,
             * unlike the creator ids on material entries.
             */
            public String memberProvinceName;
            public String memberCityName;
            public String memberAreaName;
            public int joinedSegmentCount;


            /**
             * Private unlike its neighbours, so only getUserId and setUserId reach it; it defaults
             * to 0.
             */
            private long userId;

            /**
             * Held as text, so any numeric use needs parsing by the caller.
             */
            public String joinedSegmentPercentage;
            //加入环节的百分比

            public String getMemberRole() {
                return memberRole;
            }

            public void setMemberRole(String memberRole) {
                this.memberRole = memberRole;
            }

            public String getMemberAreaName() {

                return memberAreaName;
            }

            public void setMemberAreaName(String memberAreaName) {
                this.memberAreaName = memberAreaName;
            }

            public int getJoinedSegmentCount() {
                return joinedSegmentCount;
            }

            public void setJoinedSegmentCount(int joinedSegmentCount) {
                this.joinedSegmentCount = joinedSegmentCount;
            }

            public String getJoinedSegmentPercentage() {
                return joinedSegmentPercentage;
            }

            public void setJoinedSegmentPercentage(String joinedSegmentPercentage) {
                this.joinedSegmentPercentage = joinedSegmentPercentage;
            }

            public int getMaterialCount() {

                return materialCount;
            }

            public void setMaterialCount(int materialCount) {
                this.materialCount = materialCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public int getSegmentCount() {
                return segmentCount;
            }

            public void setSegmentCount(int segmentCount) {
                this.segmentCount = segmentCount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getMemberProvinceName() {
                return memberProvinceName;
            }

            public void setMemberProvinceName(String memberProvinceName) {
                this.memberProvinceName = memberProvinceName;
            }

            public String getMemberCityName() {
                return memberCityName;
            }

            public void setMemberCityName(String memberCityName) {
                this.memberCityName = memberCityName;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getMemberType() {
                return memberType;
            }

            public void setMemberType(String memberType) {
                this.memberType = memberType;
            }

            public String getMemberTypeName() {
                return memberTypeName;
            }

            public void setMemberTypeName(String memberTypeName) {
                this.memberTypeName = memberTypeName;
            }

            public String getMemberStatus() {
                return memberStatus;
            }

            public void setMemberStatus(String memberStatus) {
                this.memberStatus = memberStatus;
            }

            public String getMemberStatusName() {
                return memberStatusName;
            }

            public void setMemberStatusName(String memberStatusName) {
                this.memberStatusName = memberStatusName;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getMemberAvatar() {
                return memberAvatar;
            }

            public void setMemberAvatar(String memberAvatar) {
                this.memberAvatar = memberAvatar;
            }

            public String getMemberTags() {
                return memberTags;
            }

            public void setMemberTags(String memberTags) {
                this.memberTags = memberTags;
            }

            public String getMemberDescription() {
                return memberDescription;
            }

            public void setMemberDescription(String memberDescription) {
                this.memberDescription = memberDescription;
            }

            public String getMemberSubjects() {
                return memberSubjects;
            }

            public void setMemberSubjects(String memberSubjects) {
                this.memberSubjects = memberSubjects;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            /**
             * Returns 0 when setUserId was never called.
             */
            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }
    }
}
