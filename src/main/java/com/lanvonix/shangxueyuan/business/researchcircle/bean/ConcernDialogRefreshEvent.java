/*
 * Has no fields, so the event's class alone is the whole message.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.bean;

/**
 * 关注列表弹窗刷新bean
 */
public class ConcernDialogRefreshEvent {

    public ConcernDialogRefreshEvent() {
    }

}
