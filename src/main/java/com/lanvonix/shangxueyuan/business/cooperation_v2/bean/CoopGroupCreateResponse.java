package com.lanvonix.shangxueyuan.business.cooperation_v2.bean;

/**
 * Answer of /user-hub/coopGroup/create/v2: the new group's id, used to open its home page.
 */
public class CoopGroupCreateResponse {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
