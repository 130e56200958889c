// Stand-in for the Getui push SDK: a pass-through (data) push message.
package com.igexin.sdk.message;

/** The payload an app server pushed. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
