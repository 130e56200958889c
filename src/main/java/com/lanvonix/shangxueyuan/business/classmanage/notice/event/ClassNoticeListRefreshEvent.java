/*
 * Carries no data; posting it tells any subscribed notice list to reload.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.event;

public class ClassNoticeListRefreshEvent {
}
