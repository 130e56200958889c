// Stand-in for the NetEase IM (NIM) SDK real-time session (RTS) service: a block of data sent through a session.
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

/** Data for (or from) one account of a session; a null account means everyone. */
public class RTSTunData implements Serializable {
    private final String sessionId;
    private final String account;
    private final byte[] data;
    private final int length;

    public RTSTunData(String sessionId, String account, byte[] data, int length) {
        this.sessionId = sessionId;
        this.account = account;
        this.data = data;
        this.length = length;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccount() {
        return account;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
