package com.lanvonix.shangxueyuan.business.schooldresource.bean;

/**
 * A cooperation group offered by the share-scope list: id and name.
 */
public class CoopGroupBean {
    private long groupId;
    private String groupName;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
