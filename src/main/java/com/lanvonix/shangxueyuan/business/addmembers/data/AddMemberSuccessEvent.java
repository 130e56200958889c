/*
 * Carries one boolean, set once in the constructor and read through isState.
 */
package com.lanvonix.shangxueyuan.business.addmembers.data;

/**
 * 添加、删除成员成功 事件
 */
public class AddMemberSuccessEvent {

    private boolean state;

    public boolean isState() {
        return state;
    }

    public AddMemberSuccessEvent(boolean state) {
        this.state = state;
    }
}
