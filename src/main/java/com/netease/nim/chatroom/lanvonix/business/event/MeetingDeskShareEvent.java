/*
 * Holds one flag that tells whether desk sharing is on; it is set at construction and can be
 * changed.
 */
package com.netease.nim.chatroom.lanvonix.business.event;

public class MeetingDeskShareEvent {
    private boolean deskShare;

    public MeetingDeskShareEvent(boolean deskShare) {
        this.deskShare = deskShare;
    }

    public boolean isDeskShare() {
        return deskShare;
    }

    public void setDeskShare(boolean deskShare) {
        this.deskShare = deskShare;
    }
}
