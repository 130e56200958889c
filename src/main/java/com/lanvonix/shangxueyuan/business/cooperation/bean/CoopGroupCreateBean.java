/*
 * Holds one co-op group's id, name, logo, groupRange and ynAudited, each with a getter and setter,
 * on top of what BaseBean supplies.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * A co-op group as the create call returns it; the list beans extend it with counts and roles.
 */
public class CoopGroupCreateBean extends BaseBean {

    private String groupId;
    private String groupName;
    private String groupLogo;
    /**
     * An int code whose values are not defined in this class; it stays 0 unless set.
     */
    private int groupRange;
    /**
     * Kept as an int, not a boolean. It is also 0 unless set, so 0 and a value that was never
     * filled look the same.
     */
    private int ynAudited;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public int getGroupRange() {
        return groupRange;
    }

    public void setGroupRange(int groupRange) {
        this.groupRange = groupRange;
    }

    public int getYnAudited() {
        return ynAudited;
    }

    public void setYnAudited(int ynAudited) {
        this.ynAudited = ynAudited;
    }
}
