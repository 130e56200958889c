/*
 * Connects a classroom channel context to the shared RtmManager. The constructor registers a
 * listener, and joinChannel joins the channel named by the meeting id. When the join succeeds, the
 * listener reads the channel attributes. The attribute stored under the key "channel" is parsed as
 * JSON into a ChannelInfo and passed to the context, and attribute-update events follow the same
 * path. Incoming channel and peer text messages are parsed as JSON and forwarded with the sender's
 * numeric id. leaveChannel unregisters the listener before it leaves.
 */
package io.agora.education.classroom.strategy;

import android.text.TextUtils;
import android.util.Log;

import io.agora.base.Callback;
import io.agora.education.classroom.bean.channel.ChannelInfo;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.PeerMsg;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;
import io.agora.sdk.listener.RtmEventListener;
import io.agora.sdk.manager.RtmManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class RtmChannelStrategy {

    private RtmChannelContext rtmChannelContext;

    RtmChannelStrategy(RtmChannelContext rtmChannelContext) {
        this.rtmChannelContext = rtmChannelContext;
        // Field initializers run before this constructor body, so rtmEventListener is already
        // built here even though it is declared further down.
        RtmManager.instance().registerListener(rtmEventListener);
    }

    protected void joinChannel() {
        // The double-brace form builds an anonymous HashMap subclass holding the single entry
        // "channelId" mapped to the meeting id.
        RtmManager.instance().joinChannel(new HashMap<String, String>() {{
            put("channelId", getChannelId());
        }});
    }

    protected void leaveChannel() {
        // The listener is removed before leaving, so this instance gets no further callbacks from
        // the manager.
        RtmManager.instance().unregisterListener(rtmEventListener);
        RtmManager.instance().leaveChannel();
    }

    private String getChannelId() {
        return rtmChannelContext.channelContext.meetingBean.getMeetingId();
    }

    private int getLocalId() {
        return rtmChannelContext.channelContext.meetingBean.getUserId();
    }

    /**
     * The context is notified on every call. An empty list, a missing "channel" key, or a value
     * that fails to parse all yield null. If several "channel" entries parse, the last one wins,
     * and a later failed parse keeps the earlier result.
     */
    private void parseChannelInfo(List<RtmChannelAttribute> attributes) {
        ChannelInfo channelInfo = null;
        for (RtmChannelAttribute rtmChannelAttribute : attributes) {
            try {
                if (TextUtils.equals("channel", rtmChannelAttribute.getKey()))
                    channelInfo = ChannelInfo.fromJson(rtmChannelAttribute.getValue(), ChannelInfo.class);
            } catch (Exception e) {
            }
        }
        rtmChannelContext.onChannelAttributeChange(channelInfo);
    }

    protected void syncChannelInfo() {
        // Failures are only logged, so the context receives nothing in that case.
        queryChannelInfo(new Callback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> attributes) {
                parseChannelInfo(attributes);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e("RtmChannelStrategy", "syncChannelInfo failed", throwable);
            }
        });
    }

    /**
     * Serializes the whole ChannelInfo under the same "channel" key that parseChannelInfo reads,
     * replacing the previous value.
     */
    protected void updatChannelAttribute(ChannelInfo channelInfo, Callback<Void> callback) {
        RtmChannelAttribute attribute = new RtmChannelAttribute("channel", channelInfo.toJsonString());
        RtmManager.instance().addOrUpdateChannelAttributes(getChannelId(), Collections.singletonList(attribute), callback);
    }

    protected void queryChannelInfo(Callback<List<RtmChannelAttribute>> callback) {
        RtmManager.instance().getChannelAttributes(getChannelId(), new Callback<List<RtmChannelAttribute>>() {

            @Override
            public void onSuccess(List<RtmChannelAttribute> attributes) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null)
                    callback.onSuccess(attributes);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null)
                    callback.onFailure(throwable);
            }
        });
    }

    private RtmEventListener rtmEventListener = new RtmEventListener() {

        @Override
        public void onJoinChannelSuccess(String channelName) {
            super.onJoinChannelSuccess(channelName);
            // Pulls the current attributes once the join succeeds, so the context receives the
            // channel state without waiting for an update event.
            syncChannelInfo();
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            parseChannelInfo(attributes);
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            ChannelMsg channelMsg;
            try {
                channelMsg = ChannelMsg.fromJson(message.getText(), ChannelMsg.class);
                // A sender id that is not numeric throws NumberFormatException; the catch below
                // then drops the message silently, as it does for bad JSON.
                int fromUid = Integer.parseInt(fromMember.getUserId());
                channelMsg.isMe = getLocalId() == fromUid;
                rtmChannelContext.onChannelMsgReceived(channelMsg, fromUid);
            } catch (Exception e) {}
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            PeerMsg peerMsg;
            try {
                peerMsg = PeerMsg.fromJson(message.getText(), PeerMsg.class);
                // Peer messages carry no isMe flag; only the parsed sender id is passed on.
                rtmChannelContext.onPeerMsgReceived(peerMsg, Integer.parseInt(peerId));
            } catch (Exception e) {}
        }
    };
}
