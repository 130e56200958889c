/*
 * Carries the three values of one follow operation: the target's id and type as strings and an int
 * operate type, all given together to the constructor and changeable later through the setters.
 */
package com.lanvonix.shangxueyuan.business.userlist.bean;

public class FollowerSingleRequest {
    private String followToId;
    private String followToType;
    private int operateType;


    public FollowerSingleRequest(String followToId, String followToType, int operateType) {
        this.followToId = followToId;
        this.followToType = followToType;
        this.operateType = operateType;
    }

    public String getFollowToId() {
        return followToId;
    }

    public void setFollowToId(String followToId) {
        this.followToId = followToId;
    }

    public String getFollowToType() {
        return followToType;
    }

    public void setFollowToType(String followToType) {
        this.followToType = followToType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
