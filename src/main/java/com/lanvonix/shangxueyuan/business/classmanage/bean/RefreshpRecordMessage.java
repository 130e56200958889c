package com.lanvonix.shangxueyuan.business.classmanage.bean;

/**
 * description:通知接口签到刷新
 */
public class RefreshpRecordMessage {
}
