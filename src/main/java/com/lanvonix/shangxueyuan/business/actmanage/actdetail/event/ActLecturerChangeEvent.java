package com.lanvonix.shangxueyuan.business.actmanage.actdetail.event;

/**
 * @describle 主讲人更改
 */

public class ActLecturerChangeEvent {
}
