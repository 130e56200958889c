package com.lanvonix.shangxueyuan.business.releasenotice.bean;

import java.io.Serializable;

/**
 * One voice clip of a notice or task: its stored path and its length in seconds.
 */
public class VoiceWithTimeDTOBean implements Serializable {
    public String voicePatch;
    public int voiceTime;

    public String getVoicePatch() {
        return voicePatch;
    }

    public int getVoiceTime() {
        return voiceTime;
    }
}
