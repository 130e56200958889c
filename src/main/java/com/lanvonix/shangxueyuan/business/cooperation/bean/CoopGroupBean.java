/*
 * Adds to BaseStatusBean a data object describing one co-op group: its id, name, logo and invite
 * code.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseStatusBean;

import java.io.Serializable;

/**
 * The co-op group an invite code points at (/user-center/inviteCode/getCoopGroup).
 */
public class CoopGroupBean extends BaseStatusBean {

    /**
     * Null until set, so callers should check it before reading the group.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * DataBean has getters only, so its values come from deserialization, not from app code.
         */
        private String groupId;
        private String groupName;
        private String groupLogo;
        private String inviteCode;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
