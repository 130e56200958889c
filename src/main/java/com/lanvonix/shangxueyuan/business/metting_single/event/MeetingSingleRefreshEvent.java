/*
 * Empty marker event. Posting it on the EventBus makes MeetingSingleListFragment reload its first
 * page.
 */
package com.lanvonix.shangxueyuan.business.metting_single.event;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class MeetingSingleRefreshEvent extends BaseBean {
}
