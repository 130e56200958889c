package com.lanvonix.shangxueyuan.business.classmanage.bean;

/**
 * description:通知接口回答详情刷新
 */
public class RefreshAnswerDetaiEvent {
}
