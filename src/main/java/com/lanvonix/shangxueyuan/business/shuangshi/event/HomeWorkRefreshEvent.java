/*
 * Event type that adds no members to YXBaseEvent, so only its class identifies it.
 */
package com.lanvonix.shangxueyuan.business.shuangshi.event;

import com.lanvonix.lib.yx_basic_library.base.bean.YXBaseEvent;

public class HomeWorkRefreshEvent extends YXBaseEvent {
}
