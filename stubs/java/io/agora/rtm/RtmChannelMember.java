// Stand-in for the Agora RTM (real-time messaging) SDK: a member of a channel.
package io.agora.rtm;

/** User id and channel id of a member. */
public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    public RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
