/*
 * Builds an RtcChannelStrategy that reads meeting data from the shared ChannelContext. joinChannel
 * and release forward to the strategy's join and leave.
 */
package io.agora.education.classroom.strategy;

class RtcChannelContext {
    protected ChannelContext channelContext;
    protected RtcChannelStrategy rtcChannelStrategy;

    RtcChannelContext(ChannelContext channelContext) {
        this.channelContext = channelContext;
        rtcChannelStrategy = new RtcChannelStrategy(this);
    }

    protected void joinChannel(String mRtcToken) {
        rtcChannelStrategy.joinChannel(mRtcToken);
    }

    protected void release() {
        rtcChannelStrategy.leaveChannel();
    }
}
