package com.lanvonix.shangxueyuan.business.discover.event;

/**
 * 资源订阅刷新
 */

public class ResourceSubscribedEvent {
}
