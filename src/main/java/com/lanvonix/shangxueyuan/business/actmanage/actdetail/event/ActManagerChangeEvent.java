package com.lanvonix.shangxueyuan.business.actmanage.actdetail.event;

/**
 * @describle 管理人更改
 */

public class ActManagerChangeEvent {
}
