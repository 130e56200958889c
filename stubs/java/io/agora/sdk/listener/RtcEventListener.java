// Stand-in for the sdk module of Agora's education demo (a wrapper of the Agora RTC SDK): RTC events. Every
// method does nothing; listeners override the ones they want.
package io.agora.sdk.listener;

import io.agora.rtc.IRtcEngineEventHandler;

/** RTC engine events handed on by RtcManager. */
public class RtcEventListener {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
