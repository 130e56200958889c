package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 话题详情页面刷新事件
 */
public class CircleTopicDetailRefreshEvent {

}
