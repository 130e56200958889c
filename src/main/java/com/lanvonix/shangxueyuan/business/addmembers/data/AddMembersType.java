package com.lanvonix.shangxueyuan.business.addmembers.data;

/**
 * Selects which target the chosen members are added to.
 */
public enum AddMembersType {
    //教研活动
    ACT,
    //协作组
    COOP,
    //管理员
    MANAGER
}
