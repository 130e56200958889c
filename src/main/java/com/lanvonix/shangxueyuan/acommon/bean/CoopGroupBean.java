package com.lanvonix.shangxueyuan.acommon.bean;

import java.io.Serializable;

/**
 * A co-op group the user belongs to (/user-hub/coopGroup/userRefCoopGroups).
 */
public class CoopGroupBean implements Serializable {
    private long groupId;
    private String groupName;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
