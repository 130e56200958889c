package com.netease.nim.chatroom.lanvonix.business.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the meeting lists: pull-down refresh can be switched off, and
 * pull-up (load more) is a flag the list reads.
 */
public class MeetingSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean pullUpEnable = true;

    public MeetingSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MeetingSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    public boolean isPullUpEnable() {
        return pullUpEnable;
    }
}
