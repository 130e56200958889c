/*
 * Holds an int status set by its one constructor, and declares three int constants beside that
 * field.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.refresh;

public class VoiceRecord {
    public static final int continueRecord = 0x1234  ;
    public static final int pauseRecord = 0x1235 ;
    public static final int stopRecord = 0x1236 ;
    public int status ;

    public VoiceRecord(int status){
        this.status = status ;
    }
}
