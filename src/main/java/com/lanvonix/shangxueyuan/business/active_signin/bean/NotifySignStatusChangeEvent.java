package com.lanvonix.shangxueyuan.business.active_signin.bean;

/**
 * 签到状态变化的通知事件
 */
public class NotifySignStatusChangeEvent {

}
