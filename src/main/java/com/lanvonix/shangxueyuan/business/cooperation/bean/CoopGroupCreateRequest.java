/*
 * Mutable holder of the three values used to create a group: its name, an int range and an int
 * audit setting. The constructor fills all three and the setters can replace them. Nothing is
 * checked, so a null name or any int passes through unchanged.
 */
package com.lanvonix.shangxueyuan.business.cooperation.bean;

/**
 * 创建群组 Request
 */

public class CoopGroupCreateRequest {
    private String groupName;
    private int groupRange;
    private int ynAudited;

    public CoopGroupCreateRequest(String groupName, int groupRange, int ynAudited) {
        this.groupName = groupName;
        this.groupRange = groupRange;
        this.ynAudited = ynAudited;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
