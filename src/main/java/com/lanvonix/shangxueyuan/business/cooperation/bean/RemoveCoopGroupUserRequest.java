package com.lanvonix.shangxueyuan.business.cooperation.bean;

import java.util.List;

/**
 * Body of /user-hub/coopGroup/removeUser: the group and the members to remove from it.
 */
public class RemoveCoopGroupUserRequest {
    private long groupId;
    private List<Long> userIds;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
