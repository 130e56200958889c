/*
 * Holds an int status and an isClick flag, and declares two int constants. The status-only
 * constructor leaves isClick at its default of false.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class VoiceEvent {
    public static final int VoiceEventGet = 0x892;
    public static final int VoiceEventStop = 0x893;
    public boolean isClick;
    public int status;

    public VoiceEvent(boolean isClick, int status) {
        this.isClick = isClick;
        this.status = status;
    }

    public VoiceEvent(int status){
        this.status = status;
    }
}
