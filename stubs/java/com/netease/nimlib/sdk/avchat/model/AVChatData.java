// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): a room joined.
package com.netease.nimlib.sdk.avchat.model;

/** Id of the call joined. */
public class AVChatData {
    private final long chatId;
    private final String account;

    public AVChatData(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
