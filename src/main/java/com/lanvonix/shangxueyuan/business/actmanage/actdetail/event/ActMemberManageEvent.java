package com.lanvonix.shangxueyuan.business.actmanage.actdetail.event;

/**
 * @describle 成员管理界面
 */

public class ActMemberManageEvent {
}
