// Stand-in for the Agora RTC SDK: the engine's event handler (only its nested types are used here).
package io.agora.rtc;

/** Events of the RTC engine. */
public abstract class IRtcEngineEventHandler {

    /** The volume of one speaker; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }
}
