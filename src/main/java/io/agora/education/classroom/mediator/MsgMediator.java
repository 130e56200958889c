package io.agora.education.classroom.mediator;

import io.agora.base.Callback;
import io.agora.base.LogManager;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.PeerMsg;
import io.agora.sdk.manager.RtmManager;

/**
 * Sends the classroom's messages over RTM as JSON text: channel messages to everyone in the joined
 * channel, peer messages to one member by uid.
 */
public class MsgMediator {

    private static final LogManager log = new LogManager(MsgMediator.class.getSimpleName());

    public static void sendMessage(ChannelMsg msg) {
        RtmManager.instance().sendChannelMessage(msg.toJsonString(), new LogCallback("sendMessage"));
    }

    public static void sendMessageToPeer(int uid, PeerMsg msg) {
        RtmManager.instance().sendMessageToPeer(String.valueOf(uid), msg.toJsonString(), new LogCallback("sendMessageToPeer " + uid));
    }

    private static class LogCallback implements Callback<Void> {
        private final String what;

        LogCallback(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess(Void res) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            log.e("%s failed: %s", what, throwable);
        }
    }
}
