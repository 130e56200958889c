/*
 * Holds the scope data of an activity: whether joining needs an audit, the member scope code and
 * its display name, whether the caller is the owner, and optional member group ids. Its fields
 * follow the keys of the sample response in the comment below.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.util.List;

public class ActScopeBean extends BaseStatusBean {

    /**
     * data : {"applyAuditRequired":false,"memberScope":"ORGANIZATION","memberScopeName":"省市","self":true}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * applyAuditRequired : false
         * memberScope : ORGANIZATION
         * memberScopeName : 省市
         * self : true
         */

        private boolean applyAuditRequired;
        /**
         * A plain string, such as "ORGANIZATION" in the sample, so any code the server sends is
         * kept without checking.
         */
        private String memberScope;
        private String memberScopeName;
        private boolean self;
        /**
         * Not in the sample response; it stays null when never set, not an empty list.
         */
        private List<Long> memberGroupIds;

        public boolean isApplyAuditRequired() {
            return applyAuditRequired;
        }

        public void setApplyAuditRequired(boolean applyAuditRequired) {
            this.applyAuditRequired = applyAuditRequired;
        }

        public String getMemberScope() {
            return memberScope;
        }

        public void setMemberScope(String memberScope) {
            this.memberScope = memberScope;
        }

        public String getMemberScopeName() {
            return memberScopeName;
        }

        public void setMemberScopeName(String memberScopeName) {
            this.memberScopeName = memberScopeName;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        /**
         * Returns the held list itself, or null.
         */
        public List<Long> getMemberGroupIds() {
            return memberGroupIds;
        }

        public void setMemberGroupIds(List<Long> memberGroupIds) {
            this.memberGroupIds = memberGroupIds;
        }
    }
}
