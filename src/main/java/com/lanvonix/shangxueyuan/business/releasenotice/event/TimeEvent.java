package com.lanvonix.shangxueyuan.business.releasenotice.event;

/**
 * Posted by RecordingDialogFragment when it closes: status 101 means a recording was saved (path
 * and length in the "sp_name_audio" preferences), status 100 means the recording was deleted.
 */
public class TimeEvent {
    public static final int STATUS_DELETED = 100;
    public static final int STATUS_RECORDED = 101;

    public int status;

    public TimeEvent(int status) {
        this.status = status;
    }
}
