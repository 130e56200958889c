package com.lanvonix.shangxueyuan.business.live.bean;

/**
 * EventBus event posted by LiveActivity when a course live was ended, so the course lists and
 * details refresh and stop offering to enter it.
 */
public class LiveEndEvent {
    private final boolean end;

    public LiveEndEvent(boolean end) {
        this.end = end;
    }

    public boolean isEnd() {
        return end;
    }
}
