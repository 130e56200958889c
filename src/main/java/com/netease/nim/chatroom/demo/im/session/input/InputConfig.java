package com.netease.nim.chatroom.demo.im.session.input;

import java.io.Serializable;

/**
 * Which parts of a message input bar show: the text/voice switch, the more-actions button and the
 * emoji button; alwaysShowShowSendBtn keeps the send button in place of the more button.
 */
public class InputConfig implements Serializable {

    public boolean isTextAudioSwitchShow;
    public boolean isMoreFunctionShow;
    public boolean isEmojiButtonShow;
    public boolean alwaysShowShowSendBtn;

    public InputConfig(boolean isTextAudioSwitchShow, boolean isMoreFunctionShow, boolean isEmojiButtonShow) {
        this.isTextAudioSwitchShow = isTextAudioSwitchShow;
        this.isMoreFunctionShow = isMoreFunctionShow;
        this.isEmojiButtonShow = isEmojiButtonShow;
    }
}
