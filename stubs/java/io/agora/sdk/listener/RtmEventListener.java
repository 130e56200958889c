// Stand-in for the sdk module of Agora's education demo (a wrapper of the Agora RTM SDK): RTM events. Every
// method does nothing; listeners override the ones they want.
package io.agora.sdk.listener;

import java.util.List;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

/** RTM events handed on by RtmManager. */
public class RtmEventListener {

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onJoinChannelSuccess(String channel) {
    }

    public void onJoinChannelFailure(String channel, int errorCode) {
    }

    public void onMemberJoined(RtmChannelMember member) {
    }

    public void onMemberLeft(RtmChannelMember member) {
    }

    public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
    }

    public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
    }

    public void onMessageReceived(RtmMessage message, String peerId) {
    }
}
