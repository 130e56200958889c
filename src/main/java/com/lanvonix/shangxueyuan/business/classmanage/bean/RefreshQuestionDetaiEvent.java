package com.lanvonix.shangxueyuan.business.classmanage.bean;

/**
 * description:通知接口问题详情刷新
 */
public class RefreshQuestionDetaiEvent {
}
