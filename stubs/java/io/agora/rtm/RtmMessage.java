// Stand-in for the Agora RTM (real-time messaging) SDK: a text message.
package io.agora.rtm;

/** A message of a channel or peer. */
public class RtmMessage {
    private String text;

    public RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
