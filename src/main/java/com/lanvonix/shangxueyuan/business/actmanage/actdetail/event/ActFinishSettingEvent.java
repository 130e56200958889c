package com.lanvonix.shangxueyuan.business.actmanage.actdetail.event;

/**
 * @describle 高级设置界面
 */

public class ActFinishSettingEvent {
}
