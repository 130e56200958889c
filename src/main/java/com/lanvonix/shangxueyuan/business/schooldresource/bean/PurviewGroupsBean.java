package com.lanvonix.shangxueyuan.business.schooldresource.bean;

/**
 * A cooperation group a resource is visible to (scope "groups"): id and name.
 */
public class PurviewGroupsBean {
    private long groupId;
    private String groupName;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
