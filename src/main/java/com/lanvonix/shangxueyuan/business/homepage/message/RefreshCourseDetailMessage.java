package com.lanvonix.shangxueyuan.business.homepage.message;

/**
 * EventBus event: a course or resource was (un)collected, so open detail pages reload.
 */
public class RefreshCourseDetailMessage {
}
