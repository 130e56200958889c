package com.lanvonix.lib.yx_basic_library.base.bean;

/**
 * Base of the events posted on the event bus; it records when the event was made.
 */
public class YXBaseEvent {

    private final long createTime = System.currentTimeMillis();

    public long getCreateTime() {
        return createTime;
    }
}
