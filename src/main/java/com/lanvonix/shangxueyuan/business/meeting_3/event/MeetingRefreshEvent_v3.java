package com.lanvonix.shangxueyuan.business.meeting_3.event;

import com.lanvonix.shangxueyuan.bean.BaseBean;

/**
 * 刷新列表事件
 */
public class MeetingRefreshEvent_v3 extends BaseBean {
}
