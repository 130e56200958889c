// Stand-in for the NetEase IM (NIM) SDK real-time session (RTS) service: facts of a joined session.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/** Session id and channel id of a session joined. */
public class RTSData implements Serializable {
    private final String localSessionId;
    private final long channelId;

    public RTSData(String localSessionId, long channelId) {
        this.localSessionId = localSessionId;
        this.channelId = channelId;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public long getChannelId() {
        return channelId;
    }
}
