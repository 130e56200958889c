/*
 * Wraps the one member card that was added or removed, so event receivers can read it through
 * getInfo.
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;

/**
 * 添加、删除成员成功 事件
 */
public class AddOrRemoveMemberEvent {

    private UserInfoCardHelpBean info;

    public AddOrRemoveMemberEvent(UserInfoCardHelpBean info) {
        this.info = info;
    }

    public UserInfoCardHelpBean getInfo() {
        return this.info;
    }
}
